package com.example.jiayoule.bean;

/**
 * The upload service's answer for a stored file: the url it can be fetched from.
 */
public class ObjInfo {

    String url;

    public String getUrl() {
        return url;
    }
}

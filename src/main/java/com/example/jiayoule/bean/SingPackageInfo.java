package com.example.jiayoule.bean;

/**
 * Parameters for one avatar upload: the upload service's url (without the trailing "/"), and the
 * id and sign it expects with the file.
 */
public class SingPackageInfo {

    String id;
    String sign;
    String url;

    public String getId() {
        return id;
    }

    public String getSign() {
        return sign;
    }

    public String getUrl() {
        return url;
    }
}

package com.example.jiayoule.retrofitclient;

import com.example.jiayoule.bean.ObjInfo;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server answer. Which status means success differs per call (see the
 * callers); code "login" asks for a new login; info is the text shown on failure; id is the new
 * order's id from the order request; the data travels under the JSON key "return", and the
 * upload service answers with obj instead.
 */
public class HttpResponse<T> {

    int status;
    String info;
    String code;
    String id;
    @SerializedName("return")
    T returnX;
    ObjInfo obj;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public T getReturnX() {
        return returnX;
    }

    public ObjInfo getObj() {
        return obj;
    }
}

package com.example.jiayoule.bean;

import java.io.Serializable;

/**
 * An Alipay account the partner withdraws to. It travels between screens in intents.
 */
public class ZhifubaoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    String _id;
    /**
     * The account holder's name.
     */
    String name;
    /**
     * The Alipay account number (phone or e-mail).
     */
    String number;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}

package com.example.jiayoule.bean;

/**
 * An EventBus message between screens, e.g. "1", "2", "outUser", "alertUserImg",
 * "loginSuccess", "Page3UserVisible".
 */
public class MessageEvent {

    private final String msg;

    public MessageEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}

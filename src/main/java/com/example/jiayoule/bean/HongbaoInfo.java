package com.example.jiayoule.bean;

/**
 * A red packet worth money yuan off an order. choosed is the selection state in the order
 * screen's red packet dialog; the server may send it as well, and it starts false otherwise.
 */
public class HongbaoInfo {

    String _id;
    int money;
    boolean choosed;

    public String get_id() {
        return _id;
    }

    public int getMoney() {
        return money;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}

/*
 * Holds two money values, trade_money and save_money, as unparsed strings; each reads as null
 * until its setter is called.
 */
package com.example.jiayoule.bean;

public class JiaoyiMoneyInfo {

    String trade_money,save_money;

    public String getTrade_money() {
        return trade_money;
    }

    public void setTrade_money(String trade_money) {
        this.trade_money = trade_money;
    }

    public String getSave_money() {
        return save_money;
    }

    public void setSave_money(String save_money) {
        this.save_money = save_money;
    }
}

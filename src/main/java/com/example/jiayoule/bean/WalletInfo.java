package com.example.jiayoule.bean;

/**
 * The partner wallet. As a balance, money is the amount that can be withdrawn and partner_moeny
 * the dividends earned; as one dividend record, money is its amount and date when it was paid.
 * The amounts are Strings, shown as they come.
 */
public class WalletInfo {

    String money;
    String partner_moeny;
    String date;

    public String getMoney() {
        return money;
    }

    public String getPartner_moeny() {
        return partner_moeny;
    }

    public String getDate() {
        return date;
    }
}

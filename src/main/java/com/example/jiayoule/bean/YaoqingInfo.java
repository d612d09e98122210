package com.example.jiayoule.bean;

/**
 * One invited friend's purchase. son_num (number of invited friends) and page_money_all (money
 * earned from them) are totals, repeated on every entry; the screen reads them from the first.
 * All values are Strings, shown as they come.
 */
public class YaoqingInfo {

    String buy_phone;
    String parent_coupon_money;
    String money;
    String date;
    String son_num;
    String page_money_all;

    public String getBuy_phone() {
        return buy_phone;
    }

    public String getParent_coupon_money() {
        return parent_coupon_money;
    }

    public String getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }

    public String getSon_num() {
        return son_num;
    }

    public String getPage_money_all() {
        return page_money_all;
    }
}

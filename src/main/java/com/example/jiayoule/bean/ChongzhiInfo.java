/*
 * Holds one record as plain fields with a getter and setter for each, with no validation or
 * conversion. The value fields are stored in mixed types: price_total, discount, pay_date and
 * date_ymd are strings, while is_return, is_return_finish, return_money and money are ints.
 * Callers must therefore parse the strings themselves before doing arithmetic with them. Unset int
 * fields read as 0 and unset string fields read as null.
 */
package com.example.jiayoule.bean;

public class ChongzhiInfo {

    String _id;
    /**
     * Stored as an int rather than a boolean, so any value can be held here, not just 0 or 1.
     */
    int is_return;
    String price_total;
    String discount;
    String pay_date;
    int return_money;
    int is_return_finish;
    String date_ymd;
    String order_id;
    int  money;


    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getIs_return() {
        return is_return;
    }

    public void setIs_return(int is_return) {
        this.is_return = is_return;
    }

    public String getPrice_total() {
        return price_total;
    }

    public void setPrice_total(String price_total) {
        this.price_total = price_total;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public int getReturn_money() {
        return return_money;
    }

    public void setReturn_money(int return_money) {
        this.return_money = return_money;
    }

    public int getIs_return_finish() {
        return is_return_finish;
    }

    public void setIs_return_finish(int is_return_finish) {
        this.is_return_finish = is_return_finish;
    }

    public String getDate_ymd() {
        return date_ymd;
    }

    public void setDate_ymd(String date_ymd) {
        this.date_ymd = date_ymd;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}

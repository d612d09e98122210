package com.example.jiayoule.bean;

import java.io.Serializable;

/**
 * A delivery address, and also one row of a province, city or area list (only the name and id
 * of that level are set there). It travels between screens in intents.
 */
public class AddressInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    String _id;
    String consignee;
    String phone;
    /**
     * Postal code.
     */
    String code;
    /**
     * Street address below the area.
     */
    String address;
    String province;
    String city;
    String area;
    int province_id;
    int city_id;
    int area_id;
    /**
     * 1 marks the user's default address; any other value is an ordinary one.
     */
    int is_default;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getIs_default() {
        return is_default;
    }
}

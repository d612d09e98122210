package com.example.jiayoule.bean;

/**
 * The logged-in user. The avatar upload request also answers with a UserInfo, which then carries
 * only signPackage, the parameters for uploading the picture.
 */
public class UserInfo {

    String phone;
    /**
     * URL of the avatar; null or empty when the user has none.
     */
    String photo;
    String recharge_money;
    String save_money;
    /**
     * 1 for a partner (online agent), any other value for a regular user.
     */
    int is_partner;
    SingPackageInfo signPackage;

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRecharge_money() {
        return recharge_money;
    }

    public String getSave_money() {
        return save_money;
    }

    public int getIs_partner() {
        return is_partner;
    }

    public SingPackageInfo getSignPackage() {
        return signPackage;
    }
}

package com.example.jiayoule.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.jiayoule.AppContext;
import com.example.jiayoule.bean.AddressInfo;
import com.example.jiayoule.bean.ChongzhiInfo;
import com.example.jiayoule.bean.HongbaoInfo;
import com.example.jiayoule.bean.JiaoyiMoneyInfo;
import com.example.jiayoule.bean.UserInfo;
import com.example.jiayoule.bean.WalletInfo;
import com.example.jiayoule.bean.YaoqingInfo;
import com.example.jiayoule.bean.ZhifubaoInfo;
import com.example.jiayoule.retrofitclient.HttpResponse;
import com.example.jiayoule.retrofitclient.RetrofitClient;
import com.example.jiayoule.ui.WebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * The app's server calls. Each one posts the stored account (see {@link #getBaseMap()}) with its
 * own form fields and delivers the answer to the subscriber on the main thread. A null field value
 * is sent as an empty string.
 */
public class JiayouleApi {

    public static final String BASE_URL = "http://api.example/";
    /**
     * The directory of the urls given to {@link #postGetAddress}.
     */
    private static final String APP_URL = BASE_URL + "App/";

    private static JiayouleApi instance;
    private static ApiService apiService;

    private Context context;

    public JiayouleApi(Context context) {
        this.context = context == null ? AppContext.context() : context.getApplicationContext();
    }

    /**
     * The shared instance. A non-null context replaces the one it reads the account through, so a
     * newly created application is the one used.
     */
    public static synchronized JiayouleApi getInstance(Context context) {
        if (instance == null) {
            instance = new JiayouleApi(context);
        } else if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    private static synchronized ApiService service(Context context) {
        if (apiService == null) {
            apiService = RetrofitClient.getInstance(context, BASE_URL).create(ApiService.class);
        }
        return apiService;
    }

    /**
     * A new map holding the stored "_account" and "_password" ("" when none is stored), to which
     * a call adds its own fields.
     */
    public Map<String, Object> getBaseMap() {
        Map<String, Object> map = new HashMap<>();
        AppContext app = AppContext.getInstance(context);
        map.put("_account", valueOf(app.getProperty("_account")));
        map.put("_password", valueOf(app.getProperty("_password")));
        return map;
    }

    /**
     * Opens url in the app's web view screen under the given title.
     */
    public void showWebWiew(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    private static Object valueOf(Object value) {
        return value == null ? "" : value;
    }

    /**
     * A copy of fields with null values replaced by "", as Retrofit rejects null form fields.
     */
    private static Map<String, Object> withoutNulls(Map<String, Object> fields) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            map.put(entry.getKey(), valueOf(entry.getValue()));
        }
        return map;
    }

    /**
     * The base map with the given key/value pairs added.
     */
    private Map<String, Object> form(Object... keysAndValues) {
        Map<String, Object> map = getBaseMap();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(String.valueOf(keysAndValues[i]), valueOf(keysAndValues[i + 1]));
        }
        return map;
    }

    private ApiService api() {
        return service(context);
    }

    private static <T> void send(Observable<T> observable, Subscriber<T> subscriber) {
        RetrofitClient.toSubscribe(observable, subscriber);
    }

    /*------------------------------------ Page1 ------------------------------------*/

    /**
     * The platform's trade total and the users' total saving.
     */
    public void postGetJiaoyi(Subscriber<HttpResponse<JiaoyiMoneyInfo>> subscriber) {
        send(api().postGetJiaoyi(form()), subscriber);
    }

    /**
     * The dates of the ten monthly top-ups of a plan bought now.
     */
    public void postGetMonth(Subscriber<HttpResponse<List<String>>> subscriber) {
        send(api().postGetMonth(form()), subscriber);
    }

    /*------------------------------------ invitations and red packets ------------------------------------*/

    public void postGetYaoqing(Subscriber<HttpResponse<List<YaoqingInfo>>> subscriber) {
        send(api().postGetYaoqing(form()), subscriber);
    }

    /**
     * The user's red packets: used or expired ones when is_use, unused ones otherwise.
     */
    public void postGetHongbao(boolean is_use, Subscriber<HttpResponse<List<HongbaoInfo>>> subscriber) {
        send(api().postGetHongbao(form("is_use", is_use ? 1 : 0)), subscriber);
    }

    /**
     * The unused red packets that can go with a new order.
     */
    public void postGetHongbaoAll(Subscriber<HttpResponse<List<HongbaoInfo>>> subscriber) {
        send(api().postGetHongbaoAll(form()), subscriber);
    }

    /*------------------------------------ orders ------------------------------------*/

    /**
     * The user's top-up plans.
     */
    public void postGetChongzhi(Subscriber<HttpResponse<List<ChongzhiInfo>>> subscriber) {
        send(api().postGetChongzhi(form()), subscriber);
    }

    /**
     * The monthly records of the top-up plan _id.
     */
    public void postFormMapOrder(String _id, Subscriber<HttpResponse<List<ChongzhiInfo>>> subscriber) {
        send(api().postFormMapOrder(form("_id", _id)), subscriber);
    }

    /**
     * Places an order; map is the base map with the order's fields. The answer's id is the new
     * order's id.
     */
    public void postOrderAdd(Map<String, Object> map, Subscriber<HttpResponse> subscriber) {
        send(api().postOrderAdd(withoutNulls(map)), subscriber);
    }

    /*------------------------------------ user ------------------------------------*/

    public void postLogin(String account, String password, Subscriber<HttpResponse<UserInfo>> subscriber) {
        send(api().postLogin(form("account", account, "password", password)), subscriber);
    }

    /**
     * Sends an SMS code to phone; type names the purpose, e.g. "register".
     */
    public void postFormRegisterSendSMS(String phone, String type, Subscriber<HttpResponse> subscriber) {
        send(api().postFormRegisterSendSMS(form("phone", phone, "type", type)), subscriber);
    }

    /**
     * Checks the SMS code sent to phone.
     */
    public void postFormRegister2(String phone, String code, Subscriber<HttpResponse> subscriber) {
        send(api().postFormRegister2(form("phone", phone, "code", code)), subscriber);
    }

    /**
     * Creates the account of a phone whose SMS code was checked, with password.
     */
    public void postFormRegister3(String phone, String password, Subscriber<HttpResponse> subscriber) {
        send(api().postFormRegister3(form("phone", phone, "password", password)), subscriber);
    }

    public void postGetUserInformation(Subscriber<HttpResponse<UserInfo>> subscriber) {
        send(api().postGetUserInformation(form()), subscriber);
    }

    /**
     * The parameters for uploading an avatar, in the answer's signPackage.
     */
    public void postUserPhoto(Subscriber<HttpResponse<UserInfo>> subscriber) {
        send(api().postUserPhoto(form()), subscriber);
    }

    /**
     * Sets the user's avatar to photo, the url the upload service answered with.
     */
    public void updateUserImage(String photo, Subscriber<HttpResponse<UserInfo>> subscriber) {
        send(api().updateUserImage(form("photo", photo)), subscriber);
    }

    /*------------------------------------ addresses ------------------------------------*/

    public void postMapGetAddressList(Subscriber<HttpResponse<List<AddressInfo>>> subscriber) {
        send(api().postMapGetAddressList(form()), subscriber);
    }

    /**
     * The user's default address; the answer's "return" is null when there is none.
     */
    public void postGetAddressOne(Subscriber<HttpResponse<AddressInfo>> subscriber) {
        send(api().postGetAddressOne(form()), subscriber);
    }

    public void postMapAddressSetDefult(String _id, Subscriber<HttpResponse<AddressInfo>> subscriber) {
        send(api().postMapAddressSetDefult(form("_id", _id)), subscriber);
    }

    public void postMapAddressDelete(String _id, Subscriber<HttpResponse> subscriber) {
        send(api().postMapAddressDelete(form("_id", _id)), subscriber);
    }

    /**
     * Adds addressInfo when its _id is empty, otherwise edits the address with that _id.
     */
    public void postMapAddEditAddress(AddressInfo addressInfo, Subscriber<HttpResponse<AddressInfo>> subscriber) {
        Map<String, Object> map = form(
                "_id", addressInfo.get_id(),
                "consignee", addressInfo.getConsignee(),
                "phone", addressInfo.getPhone(),
                "code", addressInfo.getCode(),
                "address", addressInfo.getAddress(),
                "province", addressInfo.getProvince(),
                "province_id", addressInfo.getProvince_id(),
                "city", addressInfo.getCity(),
                "city_id", addressInfo.getCity_id(),
                "area", addressInfo.getArea(),
                "area_id", addressInfo.getArea_id());
        send(api().postMapAddEditAddress(map), subscriber);
    }

    /**
     * A province, city or area list. url is relative to the API's "App/" directory (e.g.
     * "cityList/"); map is the base map with the parent's id.
     */
    public void postGetAddress(String url, Map<String, Object> map,
                               Subscriber<HttpResponse<List<AddressInfo>>> subscriber) {
        send(api().postGetAddress(APP_URL + url, withoutNulls(map)), subscriber);
    }

    /*------------------------------------ partner wallet ------------------------------------*/

    /**
     * The partner's dividends, in partner_moeny.
     */
    public void postGudongWalletMoney(Subscriber<HttpResponse<WalletInfo>> subscriber) {
        send(api().postGudongWalletMoney(form()), subscriber);
    }

    /**
     * The amount the partner can withdraw, in money.
     */
    public void postGudongQianbao(Subscriber<HttpResponse<WalletInfo>> subscriber) {
        send(api().postGudongQianbao(form()), subscriber);
    }

    /**
     * The partner's dividend records.
     */
    public void questGudongWalletRecord(Subscriber<HttpResponse<List<WalletInfo>>> subscriber) {
        send(api().questGudongWalletRecord(form()), subscriber);
    }

    /**
     * The Alipay account withdrawals go to by default; the answer's "return" is null when the user
     * has none.
     */
    public void questZhifubao(Subscriber<HttpResponse<ZhifubaoInfo>> subscriber) {
        send(api().questZhifubao(form()), subscriber);
    }

    public void questZhifubaoList(Subscriber<HttpResponse<List<ZhifubaoInfo>>> subscriber) {
        send(api().questZhifubaoList(form()), subscriber);
    }

    /**
     * Adds an Alipay account when _id is empty, otherwise edits the account with that _id.
     */
    public void questZhifubaoAdd(String _id, String name, String number,
                                 Subscriber<HttpResponse<ZhifubaoInfo>> subscriber) {
        send(api().questZhifubaoAdd(form("_id", _id, "name", name, "number", number)), subscriber);
    }

    public void questZhifubaoDelete(String _id, Subscriber<HttpResponse<ZhifubaoInfo>> subscriber) {
        send(api().questZhifubaoDelete(form("_id", _id)), subscriber);
    }

    /**
     * Withdraws money from the wallet to the Alipay account alipay_id.
     */
    public void questZhifubaoTixian(String alipay_id, double money,
                                    Subscriber<HttpResponse<WalletInfo>> subscriber) {
        send(api().questZhifubaoTixian(form("alipay_id", alipay_id, "money", money)), subscriber);
    }
}

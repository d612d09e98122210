/*
 * Retrofit turns each method into a form-encoded POST to the path in its @POST annotation,
 * resolved against the base URL, and sends the entries of the field map as the form body. Each
 * call returns an rx Observable of HttpResponse whose type argument says how the response data is
 * parsed: a single bean, a list of beans, a list of strings, or, for the raw HttpResponse calls,
 * no bound type. With Retrofit's Rx adapter, nothing is sent until the Observable is subscribed,
 * and each subscription sends the request again.
 */
package com.example.jiayoule.api;

import com.example.jiayoule.bean.AddressInfo;
import com.example.jiayoule.bean.ChongzhiInfo;
import com.example.jiayoule.bean.HongbaoInfo;
import com.example.jiayoule.bean.JiaoyiMoneyInfo;
import com.example.jiayoule.bean.UserInfo;
import com.example.jiayoule.bean.WalletInfo;
import com.example.jiayoule.bean.YaoqingInfo;
import com.example.jiayoule.bean.ZhifubaoInfo;
import com.example.jiayoule.retrofitclient.HttpResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The app's API below {@link JiayouleApi#BASE_URL}. Every request is a form POST whose fields are
 * the stored account ("_account", "_password") plus the call's own.
 */
public interface ApiService {

    /**
     * Each map entry becomes one form field; Retrofit rejects a map that holds a null key or null
     * value, so callers must leave out fields they have no value for.
     */
    @FormUrlEncoded
    @POST("App/getJiaoyi/")
    Observable<HttpResponse<JiaoyiMoneyInfo>> postGetJiaoyi(@FieldMap Map<String, Object> fields);

    /**
     * The data is a plain list of strings, not a bean list.
     */
    @FormUrlEncoded
    @POST("App/getMonth/")
    Observable<HttpResponse<List<String>>> postGetMonth(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/getYaoqing/")
    Observable<HttpResponse<List<YaoqingInfo>>> postGetYaoqing(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/getHongbao/")
    Observable<HttpResponse<List<HongbaoInfo>>> postGetHongbao(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/getHongbaoAll/")
    Observable<HttpResponse<List<HongbaoInfo>>> postGetHongbaoAll(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/getChongzhi/")
    Observable<HttpResponse<List<ChongzhiInfo>>> postGetChongzhi(@FieldMap Map<String, Object> fields);

    /**
     * Posts to the order-record path but shares the ChongzhiInfo list type with postGetChongzhi,
     * so both responses must have the same item shape.
     */
    @FormUrlEncoded
    @POST("App/getOrderRecord/")
    Observable<HttpResponse<List<ChongzhiInfo>>> postFormMapOrder(@FieldMap Map<String, Object> fields);

    /**
     * Raw HttpResponse: the data is not bound to any bean, so callers can use only what
     * HttpResponse itself holds.
     */
    @FormUrlEncoded
    @POST("App/orderAdd/")
    Observable<HttpResponse> postOrderAdd(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/getUserInformation/")
    Observable<HttpResponse<UserInfo>> postGetUserInformation(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/userPhoto/")
    Observable<HttpResponse<UserInfo>> postUserPhoto(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/updateUserImage/")
    Observable<HttpResponse<UserInfo>> updateUserImage(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/getAddressList/")
    Observable<HttpResponse<List<AddressInfo>>> postMapGetAddressList(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/getAddressOne/")
    Observable<HttpResponse<AddressInfo>> postGetAddressOne(@FieldMap Map<String, Object> fields);

    /**
     * Answers with one AddressInfo, not the whole list.
     */
    @FormUrlEncoded
    @POST("App/addressSetDefault/")
    Observable<HttpResponse<AddressInfo>> postMapAddressSetDefult(@FieldMap Map<String, Object> fields);

    /**
     * Raw type, like postOrderAdd; nothing in the response is parsed into AddressInfo.
     */
    @FormUrlEncoded
    @POST("App/addressDelete/")
    Observable<HttpResponse> postMapAddressDelete(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/addEditAddress/")
    Observable<HttpResponse<AddressInfo>> postMapAddEditAddress(@FieldMap Map<String, Object> fields);

    /**
     * Province, city or area list; url is resolved by the caller.
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<AddressInfo>>> postGetAddress(@Url String url, @FieldMap Map<String, Object> fields);

    /**
     * This call and the next one both answer with a single WalletInfo; only the record call
     * returns a list of them.
     */
    @FormUrlEncoded
    @POST("App/gudongWalletMoney/")
    Observable<HttpResponse<WalletInfo>> postGudongWalletMoney(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/gudongQianbao/")
    Observable<HttpResponse<WalletInfo>> postGudongQianbao(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/gudongWalletRecord/")
    Observable<HttpResponse<List<WalletInfo>>> questGudongWalletRecord(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/zhifubao/")
    Observable<HttpResponse<ZhifubaoInfo>> questZhifubao(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/zhifubaoList/")
    Observable<HttpResponse<List<ZhifubaoInfo>>> questZhifubaoList(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/zhifubaoAdd/")
    Observable<HttpResponse<ZhifubaoInfo>> questZhifubaoAdd(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/zhifubaoDelete/")
    Observable<HttpResponse<ZhifubaoInfo>> questZhifubaoDelete(@FieldMap Map<String, Object> fields);

    /**
     * Unlike the other zhifubao calls, this one answers with a WalletInfo rather than a
     * ZhifubaoInfo.
     */
    @FormUrlEncoded
    @POST("App/zhifubaoTixian/")
    Observable<HttpResponse<WalletInfo>> questZhifubaoTixian(@FieldMap Map<String, Object> fields);

    /**
     * The three register calls return raw HttpResponse, so only their status can be read, and none
     * of them yields a UserInfo.
     */
    @FormUrlEncoded
    @POST("App/registerSendSMS/")
    Observable<HttpResponse> postFormRegisterSendSMS(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/register2/")
    Observable<HttpResponse> postFormRegister2(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("App/register3/")
    Observable<HttpResponse> postFormRegister3(@FieldMap Map<String, Object> fields);

    /**
     * Only this call returns a UserInfo among the account calls; the register steps above return
     * none.
     */
    @FormUrlEncoded
    @POST("App/login/")
    Observable<HttpResponse<UserInfo>> postLogin(@FieldMap Map<String, Object> fields);
}

package com.example.jiayoule.retrofitclient;

import com.example.jiayoule.bean.ObjInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Requests that go to a base URL of their own rather than to the app's API: each is posted to the
 * url it is given, which is the client's base URL.
 */
public interface BaseApiService {

    /**
     * Exchanges an order id for the id the payment is made with.
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<String>> postGetOrderId(@Url String url, @FieldMap Map<String, Object> fields);

    /**
     * Uploads the avatar file with the id and sign handed out by the app's API.
     */
    @Multipart
    @POST
    Observable<HttpResponse<ObjInfo>> upLoadUserPhoto(@Url String url, @Part("id") RequestBody id,
                                                      @Part("sign") RequestBody sign, @Part MultipartBody.Part file);
}

package com.example.jiayoule.retrofitclient;

import android.content.Context;

import com.example.jiayoule.api.JiayouleApi;
import com.example.jiayoule.bean.ObjInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One Retrofit per base URL, all sharing one OkHttpClient. Requests run on the io scheduler and
 * answer on the main thread. The HTTP proxy comes from the JVM's system properties.
 */
public class RetrofitClient {

    private static final int TIMEOUT_SECONDS = 20;
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private static final Map<String, RetrofitClient> CLIENTS = new HashMap<>();
    private static OkHttpClient okHttpClient;

    private final Context context;
    private final String baseUrl;
    private final Retrofit retrofit;
    private final BaseApiService baseApiService;

    private RetrofitClient(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.retrofit = new Retrofit.Builder()
                .client(httpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        this.baseApiService = retrofit.create(BaseApiService.class);
    }

    /**
     * The client for baseUrl, which must end in "/". The context is the one whose stored account
     * goes with the requests.
     */
    public static synchronized RetrofitClient getInstance(Context context, String baseUrl) {
        RetrofitClient client = CLIENTS.get(baseUrl);
        if (client == null || (context != null && client.context != context.getApplicationContext())) {
            client = new RetrofitClient(context == null ? null : context.getApplicationContext(), baseUrl);
            CLIENTS.put(baseUrl, client);
        }
        return client;
    }

    private static synchronized OkHttpClient httpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * A service interface bound to this client's base URL.
     */
    public <S> S create(Class<S> service) {
        return retrofit.create(service);
    }

    /**
     * Runs the request on the io scheduler and delivers its answer on the main thread.
     */
    public static <T> void toSubscribe(Observable<T> observable, Subscriber<? super T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Posts the order id, with the stored account, to the base URL; the answer's "return" is the
     * id the payment is made with.
     */
    public void postGetOrderId(String id, Subscriber<HttpResponse<String>> subscriber) {
        Map<String, Object> fields = JiayouleApi.getInstance(context).getBaseMap();
        fields.put("id", id == null ? "" : id);
        toSubscribe(baseApiService.postGetOrderId(baseUrl, fields), subscriber);
    }

    /**
     * Posts the file as multipart form data to the base URL, with the id and sign parts the upload
     * service checks; the answer's obj holds the stored file's url.
     */
    public void upLoadUserPhoto(String id, String sign, MultipartBody.Part part,
                                Subscriber<HttpResponse<ObjInfo>> subscriber) {
        RequestBody idBody = RequestBody.create(TEXT, id == null ? "" : id);
        RequestBody signBody = RequestBody.create(TEXT, sign == null ? "" : sign);
        toSubscribe(baseApiService.upLoadUserPhoto(baseUrl, idBody, signBody, part), subscriber);
    }
}

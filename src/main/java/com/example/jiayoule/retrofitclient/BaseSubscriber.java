package com.example.jiayoule.retrofitclient;

import android.content.Context;
import android.util.Log;

import com.example.jiayoule.utils.ToastUtils;

import rx.Subscriber;

/**
 * Subscriber for the app's requests. A failure is converted by {@link ExceptionHandle}, shown to
 * the user as a toast when a context was given, and then handed to
 * {@link #onError(ExceptionHandle.ResponeThrowable)}.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "BaseSubscriber";

    private final Context context;

    /**
     * context may be null; failures are then only logged and passed on.
     */
    public BaseSubscriber(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void onError(Throwable e) {
        ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(e);
        Log.e(TAG, responeThrowable.getCode() + " " + responeThrowable.getMessage(), e);
        if (context != null) {
            ToastUtils.show(context, responeThrowable.getMessage());
        }
        onError(responeThrowable);
    }

    /**
     * The request failed; e carries the code and the message already shown.
     */
    public abstract void onError(ExceptionHandle.ResponeThrowable e);

    /**
     * Every answer arrives through onNext, so completion needs no handling.
     */
    @Override
    public void onCompleted() {
        Log.d(TAG, "completed");
    }
}

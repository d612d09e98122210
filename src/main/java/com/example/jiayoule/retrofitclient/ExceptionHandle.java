package com.example.jiayoule.retrofitclient;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Turns a request failure into a {@link ResponeThrowable} with a code and a message for the user.
 * HTTP errors keep their HTTP status as the code; every other kind gets one of the ERROR codes.
 */
public class ExceptionHandle {

    /**
     * Codes for failures that carry no HTTP status.
     */
    public static final class ERROR {
        public static final int UNKNOWN = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORK_ERROR = 1002;
        public static final int SSL_ERROR = 1005;
        public static final int TIMEOUT_ERROR = 1006;

        private ERROR() {
        }
    }

    private ExceptionHandle() {
    }

    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        }
        if (e instanceof HttpException) {
            int httpCode = ((HttpException) e).code();
            return new ResponeThrowable(e, httpCode, "网络错误(" + httpCode + ")");
        }
        if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof MalformedJsonException) {
            return new ResponeThrowable(e, ERROR.PARSE_ERROR, "数据解析错误");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(e, ERROR.NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        // SocketTimeoutException is an InterruptedIOException; OkHttp's call timeout is one too.
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return new ResponeThrowable(e, ERROR.TIMEOUT_ERROR, "网络连接超时");
        }
        if (e instanceof SSLException) {
            return new ResponeThrowable(e, ERROR.SSL_ERROR, "证书验证失败");
        }
        return new ResponeThrowable(e, ERROR.UNKNOWN, "未知错误");
    }

    /**
     * A failure as the screens see it: code is the HTTP status or an ERROR code, and getMessage()
     * the text for the user. The original failure is the cause.
     */
    public static class ResponeThrowable extends Exception {

        private final int code;

        public ResponeThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}

package com.example.jiayoule.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {

    private ToastUtils() {
        throw new AssertionError("No instances");
    }

    /**
     * Shows msg briefly. A null context (a fragment already detached) shows nothing.
     */
    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

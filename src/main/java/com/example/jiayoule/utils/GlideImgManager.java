package com.example.jiayoule.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.jiayoule.R;

/**
 * Loads images into views through Glide.
 */
public class GlideImgManager {

    private GlideImgManager() {
        throw new AssertionError("No instances");
    }

    /**
     * Loads a drawable resource. Animation is off, so round views get the plain image.
     */
    public static void loadImage(Context context, int resId, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(resId).dontAnimate().into(imageView);
    }

    /**
     * Loads an image from url, showing the default head while it loads and if it fails.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url)
                .placeholder(R.drawable.head)
                .error(R.drawable.head)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Glide refuses a destroyed activity, and a response can arrive after the screen is gone;
     * such loads are skipped.
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}

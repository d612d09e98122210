package com.example.jiayoule;

import android.app.Application;
import android.content.Context;

/**
 * The application object, named in the manifest. It keeps the last created instance so code
 * without a context of its own can reach the application, and it reads and writes the stored
 * settings (such as "_account" and "_password") through {@link AppConfig}.
 */
public class AppContext extends Application {

    private static AppContext instance;
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }

    /**
     * The application context, or null before the application has been created.
     */
    public static Context context() {
        return appContext;
    }

    /**
     * The application behind context. A null context, or one whose application is not an
     * AppContext, yields the last created instance.
     */
    public static AppContext getInstance(Context context) {
        Context application = context == null ? null : context.getApplicationContext();
        if (application instanceof AppContext) {
            return (AppContext) application;
        }
        return instance;
    }

    /**
     * The stored value for key, or null when it was never set.
     */
    public String getProperty(String key) {
        return AppConfig.getAppConfig(this).get(key);
    }

    public void setProperty(String key, String value) {
        AppConfig.getAppConfig(this).set(key, value);
    }
}

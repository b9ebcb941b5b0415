/*
 * Holds one application Context in a static field for helpers that have none of their own.
 */
package com.cj.frame.mylibrary.utils;

import android.content.Context;

/**
 * 持有应用的 Context，供各工具类使用（Application.onCreate 中调用 init）
 */
public class Utils {

    private static Context appContext;

    private Utils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void init(Context context) {
        // Keeping the application Context, not the caller's, stops the static field from holding
        // on to an Activity.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        if (appContext == null) {
            throw new IllegalStateException("Utils.init(Context) has not been called");
        }
        return appContext;
    }
}

package com.belvalix.iap;

import android.util.Log;

/**
 * Log of the purchase code: silent until setIsEnable(true) (AdSdk.setDebugMode).
 */
public class IAPLogger {

    private static boolean isEnable = false;

    public static void setIsEnable(boolean enable) {
        isEnable = enable;
    }

    public static void log(String tag, String method, String msg) {
        if (!isEnable) {
            return;
        }
        Log.d(tag, method + ": " + msg);
    }
}

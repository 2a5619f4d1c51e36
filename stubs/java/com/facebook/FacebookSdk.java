// Stand-in for the Facebook SDK (FacebookSdk): keeps the application context, initialises at once
// and reports it through the caller's callback on the main looper. Settings are accepted and
// change nothing. Plain, no network.
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        applicationContext = context.getApplicationContext();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onInitialized);
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setExecutor(Executor executor) {
    }

    public static void fullyInitialize() {
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }

    public static void setAutoInitEnabled(boolean enabled) {
    }
}

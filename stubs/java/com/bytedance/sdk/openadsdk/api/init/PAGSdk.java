// Stand-in for the Pangle SDK: start-up and init state. Plain, no network.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PAGSdk {
    /** The "price" in every test ad's media extra info (eCPM); a run may change it, null means unpriced. */
    public static Double testPrice = 1.0;

    static Context context;
    private static volatile boolean initSuccess = false;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    /** Always succeeds: the callback hears it on the main looper. */
    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        PAGSdk.context = context;
        new Handler(Looper.getMainLooper()).post(() -> {
            initSuccess = true;
            if (callback != null) {
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}

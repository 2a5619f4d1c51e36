package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import ads.AdLogger;

/**
 * Platform adapter that starts the Pangle SDK. The slot adapters check PAGSdk.isInitSuccess before
 * they load.
 */
public class AdAdapterPangle extends AdPlatformAdapter {
    private static final String TAG = "Pangle";

    /**
     * Read when the SDK starts, so a change after init takes effect only at the next start.
     */
    private static boolean isDebugLog = false;

    public static void turnOnPangleDebugModeLog(boolean debugLog) {
        isDebugLog = debugLog;
    }

    /**
     * idList is the Pangle app id. The SDK gets the application context, not the Activity.
     */
    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        AdLogger.info(TAG, "init_adPlatform:" + adPlatform + ",idList:" + idList);

        PAGConfig config = new PAGConfig.Builder()
                .appId(idList)
                .debugLog(isDebugLog)
                .build();
        PAGSdk.init(activity.getApplicationContext(), config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                AdLogger.info(TAG, "Pangle SDK initial succeed.");
            }

            @Override
            public void fail(int code, String message) {
                AdLogger.info(TAG, "Pangle SDK initial fail. code: " + code + " message: " + message);
            }
        });
    }
}

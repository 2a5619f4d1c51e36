// Stand-in for the Fyber Marketplace SDK (InneractiveAdManager and friends): plain, no network.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Starts the SDK: always succeeds, answering on the main looper. */
public class InneractiveAdManager {
    private static boolean initialized = false;

    public static void initialize(Context context, String appId, final OnFyberMarketplaceInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY);
            }
        });
    }

    public static boolean wasInitialized() {
        return initialized;
    }
}

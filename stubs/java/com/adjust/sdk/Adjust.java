// Stand-in for the Adjust SDK (Adjust): initSdk gives the config's attribution listener a plain
// organic attribution on the main looper; events and ad revenue are accepted and sent nowhere.
// Plain, no network.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

public final class Adjust {
    private Adjust() {
    }

    public static void initSdk(AdjustConfig config) {
        final OnAttributionChangedListener listener = config.attributionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAttributionChanged(new AdjustAttribution()));
        }
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
    }
}

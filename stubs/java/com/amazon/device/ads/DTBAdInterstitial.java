// Stand-in for the Amazon Publisher Services (APS) SDK: the interstitial that renders a bid and shows it.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class DTBAdInterstitial {
    private final DTBAdInterstitialListener listener;

    public DTBAdInterstitial(Activity activity, DTBAdInterstitialListener listener) {
        this.listener = listener;
    }

    /** On the main looper: a bid's bundle loads, a missing one fails. */
    public void fetchAd(Bundle renderingBundle) {
        post(() -> {
            if (renderingBundle == null) {
                listener.onAdFailed(null);
            } else {
                listener.onAdLoaded(null);
            }
        });
    }

    /** Opens, fires the impression, then closes. */
    public void show() {
        post(() -> {
            listener.onAdOpen(null);
            listener.onImpressionFired(null);
            listener.onAdClosed(null);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

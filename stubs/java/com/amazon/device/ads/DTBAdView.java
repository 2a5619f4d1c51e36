// Stand-in for the Amazon Publisher Services (APS) SDK: the banner view (a real WebView) that renders a bid.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class DTBAdView extends WebView {
    private final DTBAdBannerListener listener;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
    }

    /** On the main looper: a bid's bundle loads, a missing one fails. */
    public void fetchAd(Bundle renderingBundle) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (renderingBundle == null) {
                listener.onAdFailed(this);
            } else {
                listener.onAdLoaded(this);
            }
        });
    }
}

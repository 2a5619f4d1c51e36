// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): plain, no network.
// Not a class of the SDK: the part its three full-screen test ads (interstitial, rewarded,
// app open) share.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    /** Set only by a test: the next show fails (onAdFailedToShowFullScreenContent) instead. */
    public static boolean nextShowFails = false;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Completes a load on the main looper: the ad is handed to the callback, or an empty ad unit
     * id fails the load.
     */
    protected static <A extends FullScreenAd> void load(A ad, AdLoadCallback<A> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = LoadAdError.forAdUnit(ad.getAdUnitId());
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /**
     * Shows the ad on the main looper: showed, impression, the reward (if any), the paid event,
     * then dismissed; or only the failed show when a test set nextShowFails.
     */
    protected void present(Runnable reward) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (nextShowFails) {
                nextShowFails = false;
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "Ad failed to show"));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (reward != null) {
                reward.run();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(new AdValue(AdValue.testValueMicros));
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}

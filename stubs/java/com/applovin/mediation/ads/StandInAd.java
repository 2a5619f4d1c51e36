// Stand-in for the AppLovin MAX SDK: what the test interstitial and rewarded ads share, and the load
// every format uses (not an SDK class).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.function.Consumer;

abstract class StandInAd {
    final String adUnitId;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * On the main looper: an empty unit id (or AppLovinSdk.nextLoadFails) fails the load, otherwise
     * a test ad loads and is then handed to onLoaded.
     */
    static void load(String adUnitId, MaxAdListener listener, Consumer<MaxAd> onLoaded) {
        post(() -> {
            boolean noFill = AppLovinSdk.nextLoadFails;
            AppLovinSdk.nextLoadFails = false;
            if (noFill || adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onAdLoadFailed(String.valueOf(adUnitId),
                            new MaxError(noFill ? "No fill" : "Ad unit id is empty"));
                }
                return;
            }
            MaxAd ad = new MaxAd(adUnitId);
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
            onLoaded.accept(ad);
        });
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        load(adUnitId, listener, ad -> loadedAd = ad);
    }

    /**
     * A loaded ad is displayed, paid, rewarded (rewarded format) and hidden; without one the display
     * fails. Each load shows once.
     */
    public void showAd(Activity activity) {
        post(() -> {
            MaxAd ad = loadedAd;
            loadedAd = null;
            if (listener == null) {
                return;
            }
            if (ad == null) {
                listener.onAdDisplayFailed(new MaxAd(adUnitId), new MaxError("No ad is ready"));
                return;
            }
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            reward(ad);
            listener.onAdHidden(ad);
        });
    }

    void reward(MaxAd ad) {
    }
}

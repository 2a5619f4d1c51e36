/*
 * Loads a full-screen Pangle interstitial and reports its lifecycle to the AdAdapter base class.
 * preload checks SDK initialisation, reports the start of loading and calls loadAd. On success the
 * ad is stored, reported loaded and given an interaction listener. show then displays it on the
 * adapter's activity. Showing, clicks and dismissals reach the base class through that listener,
 * and show reports a close at once when no ad is held.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.facebook.appevents.a.adapter.AdAdapter;

import ads.AdLogger;

public class AdAdapterInterstitialPangle extends AdAdapter {

    /**
     * Null until a load succeeds; cleared at the start of each load and in release, so show sees
     * null while a new load is pending.
     */
    private PAGInterstitialAd interstitialAd = null;


    private void bindAdListener(PAGInterstitialAd interstitialAd) {
        interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {

            // Showing is reported from this SDK callback rather than from show, so it fires only
            // once the ad is really on screen.
            @Override
            public void onAdShowed() {
                onSdkAdShowing();
                onPauseGameByAd();
                log("Show");
            }


            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onAdDismissed() {
                onSdkAdClosed();
                log("Closed.");
            }
        });
    }

    private void log(String msg) {
        AdLogger.info("", "Pangle Interstitial : " + adId + " : " + msg);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void preload() {
        super.preload();

        // When the SDK is not ready, preload returns after super.preload with no load-error or
        // loading-start report.
        if (!PAGSdk.isInitSuccess()) {
            AdLogger.info("【Ad】", "Pangle SDK isn't initiated:" + adId);
            return;
        }

        onSdkAdStartLoading();

        preloadInterstitialAd();
    }

    public void preloadInterstitialAd() {
        // Clearing the previous ad here means a show during the new load takes the null branch and
        // reports a close.
        interstitialAd = null;
        PAGInterstitialRequest adRequest = new PAGInterstitialRequest();
        PAGInterstitialAd.loadAd(adId, adRequest, new PAGInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                if (pagInterstitialAd == null) {
                    onSdkAdLoadError(false, "interstitial null when loaded");
                    log("Error. Interstitial is null");
                    return;
                }
                interstitialAd = pagInterstitialAd;
                onSdkAdLoaded();
                bindAdListener(interstitialAd);
                log("Loaded.");
            }

            @Override
            public void onError(int code, String message) {
                // Only the message goes to the base class; the error code appears just in the log
                // line.
                onSdkAdLoadError(false, message);
                log("preload(queryPrice) failed. " + "errorCode: " + code + " errorMsg:" + message);
            }
        });

    }

    @Override
    public void release() {

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        AdLogger.info("【AD】", "Pangle Interstitial : " + adId + " : Release pangle interstitial resource.");
        super.release();
    }

    @Override
    public void show() {

        // With no loaded ad, a close is reported straight away, so the base class sees the show
        // attempt end without anything appearing.
        if (interstitialAd == null) {
            onSdkAdClosed();
            return;
        }

        interstitialAd.show(activity);
    }
}

/*
 * Full-screen interstitial using the com.facebook.ads InterstitialAd. When the base class allows a
 * preload, preload destroys any earlier ad object, builds a new one whose listener maps SDK events
 * onto the base-class callbacks, and starts a load that caches video. show and showWithAlpha
 * present the ad only when one exists and the base class says it can be shown; otherwise they
 * report a close at once so the caller does not wait. onDestroy releases the shared interstitialAd
 * field.
 */
package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;

import f4.g_2;

import java.util.EnumSet;

public class AdAdapterInterstitialFacebook extends AdAdapter {
    private InterstitialAd interstitialAd = null;

    public AdAdapterInterstitialFacebook() {

    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) interstitialAd.destroy();
        super.onDestroy();
    }

    //#region 重载实现
    @Override
    public void preload() {
        g_2.F("【ad】", "facebookBug_preload_lastState");
        // When preloading is not allowed, nothing is created and the current ad object stays as it
        // is.
        if (isAdCanPreload()) {
            g_2.F("【ad】", "facebookBug_preload_开始加载");
            if (interstitialAd != null) {
                // The earlier ad object is destroyed before the field is overwritten, so it is not
                // left unreleased.
                interstitialAd.destroy();
                interstitialAd = null;
            }

            interstitialAd = new InterstitialAd(activity, adId);
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig =
                    interstitialAd
                    .buildLoadAdConfig()
                    .withAdListener(
                            new InterstitialAdListener() {
                                //#region 重载实现:
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    onPauseGameByAd();
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    onSdkAdClosed();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // The first argument is true only for the no-fill error code;
                                    // the message puts the code in brackets before the SDK text.
                                    onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "【" + adError.getErrorCode() + "】" + adError.getErrorMessage());
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    onSdkAdLoaded();
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    onSdkAdClicked();
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }
                                //#endregion
                            })
                    .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                    .build();

            // The loading state is set before loadAd, so it is in place before the load can report
            // back.
            onSdkAdStartLoading();
            interstitialAd.loadAd(loadAdConfig);
        } else {
            g_2.F("【ad】", "facebookBug_preload_没有加载等待超时");
        }
    }

    @Override
    public void show() {
        super.show();
        if (interstitialAd != null && isAdCanShow()) {
            onSdkAdShowing();
            interstitialAd.show();
        } else {
            onSdkAdClosed();
        }
    }
    @Override
    public void showWithAlpha(float alpha) {
        if (interstitialAd != null && isAdCanShow()) {
            onSdkAdShowing();
            interstitialAd.show();
        } else {
            onSdkAdClosed();
        }
    }
    //#endregion
}

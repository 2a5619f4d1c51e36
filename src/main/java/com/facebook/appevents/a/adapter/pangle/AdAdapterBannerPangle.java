/*
 * Loads a 320x50 Pangle banner through the Pangle SDK and fits it into the banner base class's
 * lifecycle. init builds the reusable request and hides the banner. preloadCacheAd checks that the
 * SDK is initialised, reports the start of loading and calls loadAd. The load callback destroys
 * the previous banner, keeps the new one, binds its listener and reports it loaded. showCurrentAd
 * then places the banner view in one of two layouts and makes adLayout visible, while onDestroy
 * and release destroy the held banner.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.appevents.a.adapter.AdAdapterBanner;

import ads.AdLogger;

public class AdAdapterBannerPangle extends AdAdapterBanner {

    /**
     * Most recent banner that loaded; null until the first load succeeds, which is why
     * showCurrentAd checks it before adding the view.
     */
    private PAGBannerAd bannerAd = null;
    /**
     * Built once in initialPangleBanner and reused for every load, so init must run before
     * preloadBannerAd or loadAd receives null.
     */
    PAGBannerRequest bannerRequest = null;


    /**
     * Clicks and dismissals go to base-class hooks, and a click also pauses the game; showing is
     * only logged here because showCurrentAd itself reports onSdkAdShowing.
     */
    private void bindAdListener(PAGBannerAd bannerAd) {
        bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
            @Override
            public void onAdShowed() {
                log("Showing.");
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
        AdLogger.info("", "Pangle Banner : " + adId + " : " + msg);
    }


    /**
     * removeAllViews runs first so the chosen container holds only this banner's view; the caller
     * must ensure bannerAd is non-null, as showCurrentAd does.
     */
    public void addView() {
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerAd.getBannerView());
        } else {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerAd.getBannerView());
        }
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        initialPangleBanner();
    }

    public void initialPangleBanner()
    {
        bannerRequest=new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50);
        // The banner stays hidden until a load completes and showCurrentAd makes adLayout visible.
        hideBanner();
        log("Init.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    public void preloadBannerAd()
    {
        PAGBannerAd.loadAd(adId, bannerRequest, new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK error code and message are folded into one string for the base class,
                // with false as the first argument on every load-failure path.
                onSdkAdLoadError(false,"errorCode: " + code + " errorMsg:" + message);
                log("preload(queryPrice) failed. " + "errorCode: " + code + " errorMsg:" + message);
            }

            @Override
            public void onAdLoaded(PAGBannerAd pagBannerAd) {
                if (pagBannerAd == null) {
                    onSdkAdLoadError(false,"banner null when loaded");
                    log("Loaded banner is null.");
                    return;
                }
                // The listener is bound before onSdkAdLoaded, so clicks and dismisses are reported
                // once the banner shows. The banner loaded before is destroyed, as this one
                // replaces it.
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                AdAdapterBannerPangle.this.bannerAd=pagBannerAd;
                bindAdListener(bannerAd);
                onSdkAdLoaded();
            }

        });

    }

    @Override
    protected void preloadCacheAd() {

        // When the SDK is not ready, a load error is reported without onSdkAdStartLoading, and no
        // request is sent.
        if (!PAGSdk.isInitSuccess()) {
            log("Pangle SDK isn't init success.");
            onSdkAdLoadError(false,"Pangle SDK isn't initiated");
            return;
        }
        log("Start preload.");

        onSdkAdStartLoading();

        preloadBannerAd();
    }

    @Override
    public void release() {

        if (bannerAd != null) {
            bannerAd.destroy();
        }

        AdLogger.info("【AD】", "Pangle Banner : " + adId + " : Release pangle banner resource.");
        super.release();
    }

    @Override
    protected void swap() {

    }

    @Override
    protected void showCurrentAd() {
        // Nothing is shown before the first successful load; the method just logs and returns.
        if (bannerAd == null) {
            log("banner is null.");
            return;
        }

        addView();

        // Visibility is switched on only after the banner view is in its container, so the layout
        // never shows an empty slot.
        adLayout.setVisibility(View.VISIBLE);

        log("Show.");

        onSdkAdShowing();

    }

}

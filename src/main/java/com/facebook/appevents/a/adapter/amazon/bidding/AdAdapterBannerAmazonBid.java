/*
 * Shows a banner won through an Amazon price bid, in two stages. bidQueryPriceWithPlatformAdapter
 * requests a 320x50 bid. With no MAX banner set, it keeps the response and hands its encoded price
 * point to the platform adapter. With a MAX banner set, the result goes to that view as a local
 * extra parameter and the MAX banner loads instead. preloadCacheAd(token) builds a DTBAdView in
 * oldAdView from the stored response's rendering bundle, swap exchanges the two views, and
 * showCurrentAd attaches curAdView to the layout. isHangUp mutes load callbacks after
 * destructCallback until the next preload.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.SDKUtilities;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import ads.AdLogger;

import bidding.BiddingHelper;

/**
 * AmazonBid 横幅广告适配器
 */
public class AdAdapterBannerAmazonBid extends AdAdapterBanner implements IAdBidding {
    /**
     * Static, so one MAX banner is shared by every instance; once set, all later bid queries from
     * any instance take the MAX path.
     */
    static MaxAdView maxAdView;
    /**
     * Last bid response kept for rendering; null before any query and after a failure on the
     * non-MAX path, in which case preloadCacheAd reports a load error.
     */
    private DTBAdResponse AdResponse;
    /**
     * curAdView is the view attached for display, while oldAdView holds the view being loaded;
     * swap exchanges them.
     */
    private DTBAdView curAdView = null;
    private DTBAdView oldAdView = null;
    /**
     * True after destructCallback; it makes onAdLoaded and onAdFailed from a pending view do
     * nothing until preloadCacheAd(token) resets it.
     */
    private boolean isHangUp = false;

    private void addView() {
        log("add View");
        // With a background image the view goes into adViewBgLayout, otherwise into adViewLayout;
        // the container is emptied first and index -1 appends, so it ends up as the only child.
        if (!isBannerWithBackgroundImage()) {
            this.adViewLayout.removeAllViews();
            this.adViewLayout.addView(this.curAdView, -1);
            return;
        }
        this.adViewBgLayout.removeAllViews();
        this.adViewBgLayout.addView(this.curAdView, -1);
    }

    /**
     * Only the pending view is destroyed; curAdView is left in place.
     */
    private void freeAd() {
        if (this.oldAdView != null) {
            this.oldAdView.destroy();
            this.oldAdView = null;
        }
    }

    private void log(String message) {
        AdLogger.info("【AD】", "Amazon Banner Bid : " + this.adId + " : " + message);
    }

    public static void setMaxAd(MaxAdView adView) {
        maxAdView = adView;
    }

    @Override
    public void bidQueryPrice(float price) {
        BiddingHelper.queryPrice(this, price);
    }

    public void bidQueryPriceWithPlatformAdapter(final AdPlatformAdapter adPlatformAdapter) {
        log("query price start");
        // Network info defaults to custom mediation and switches to MAX only when a MAX banner has
        // been set.
        DTBAdNetworkInfo networkInfo = new DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION);
        if (maxAdView != null) {
            networkInfo = new DTBAdNetworkInfo(DTBAdNetwork.MAX);
        }
        DTBAdRequest request = new DTBAdRequest(this.activity, networkInfo);
        // One 320 by 50 slot, with adId passed as the slot id.
        request.setSizes(new DTBAdSize(320, 50, this.adId));
        request.loadAd(new DTBAdCallback() {

            @Override
            public void onFailure(@NonNull AdError adError) {
                // With a MAX banner set, the error is handed to it and it loads itself; AdResponse
                // keeps whatever value it had.
                if (maxAdView != null) {
                    maxAdView.setLocalExtraParameter("amazon_ad_error", adError);
                    adPlatformAdapter.onGotQueryInfoFailed(AdAdapterBannerAmazonBid.this.adapterKey);
                    maxAdView.loadAd();
                    return;
                }
                AdAdapterBannerAmazonBid.this.AdResponse = null;
                AdAdapterBannerAmazonBid.this.log("fail to load Amazon bid : " + adError.getMessage() + " Code: " + adError.getCode());
                adPlatformAdapter.onGotQueryInfoFailed(AdAdapterBannerAmazonBid.this.adapterKey);
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse response) {
                // With a MAX banner set, the response goes to MAX as a local extra and MAX loads;
                // AdResponse is not replaced, so a later preloadCacheAd uses an earlier response
                // or fails.
                if (maxAdView != null) {
                    maxAdView.setLocalExtraParameter("amazon_ad_response", response);
                    adPlatformAdapter.onGotQueryInfoFailed(AdAdapterBannerAmazonBid.this.adapterKey);
                    maxAdView.loadAd();
                    return;
                }
                // The price point is the SDK's encoded string and is passed through unparsed.
                String pricePoint = SDKUtilities.getPricePoint(response);
                AdAdapterBannerAmazonBid.this.log("query price finished" + " with encoding price : " + pricePoint);
                AdAdapterBannerAmazonBid.this.AdResponse = response;
                adPlatformAdapter.onGotQueryInfo(AdAdapterBannerAmazonBid.this.adapterKey, pricePoint);
            }
        });
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");
        // Stops load results that arrive after teardown from reaching the base callbacks.
        this.isHangUp = true;
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void notifyLoss(float price) {
        log("notify loss.");
    }

    @Override
    public void notifyWin(float price) {
        log("notify win.");
    }

    @Override
    public void onDestroy() {
        log("Destroy.");
        // Both views are destroyed and cleared before base teardown.
        if (this.curAdView != null) {
            this.curAdView.destroy();
            this.curAdView = null;
        }
        if (this.oldAdView != null) {
            this.oldAdView.destroy();
            this.oldAdView = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing, because loading needs a stored bid response; the token overload does the work.
     */
    @Override
    public void preloadCacheAd() {
    }

    @Override
    public void showBanner() {
        // Only makes the container visible; attaching the ad view happens in showCurrentAd.
        this.adLayout.setVisibility(View.VISIBLE);
        log("Show.");
    }

    @Override
    protected void showCurrentAd() {
        // With no loaded view, showing is still reported but nothing is attached.
        if (this.curAdView == null) {
            onSdkAdShowing();
            log("Current view is null.");
            return;
        }
        log("show.");
        addView();
        this.adLayout.setVisibility(View.VISIBLE);
        onSdkAdShowing();
    }

    @Override
    protected void swap() {
        log("Swap.");
        DTBAdView shownView = this.curAdView;
        this.curAdView = this.oldAdView;
        this.oldAdView = shownView;
    }

    @Override
    public void bidQueryPrice() {
        // The no-argument query only logs; prices come through bidQueryPriceWithPlatformAdapter.
        log("Wrong! Call wrong query price method!!");
    }

    @Override
    public void preloadCacheAd(String token) {
        this.isHangUp = false;
        // Without a stored response there is nothing to render, so a load error is reported at
        // once and no view is created.
        if (this.AdResponse == null) {
            onSdkAdLoadError(false, "no ready price data");
            log("preloading ad error");
            return;
        }
        // Any earlier pending view is destroyed first, so oldAdView never holds more than one
        // loading view.
        freeAd();
        this.oldAdView = new DTBAdView(this.activity, new DTBAdBannerListener() {

            @Override
            public void onAdClicked(View view) {
                AdAdapterBannerAmazonBid.this.log("clicked");
                AdAdapterBannerAmazonBid.this.onSdkAdClicked();
                AdAdapterBannerAmazonBid.this.onPauseGameByAd();
            }

            @Override
            public void onAdClosed(View view) {
                AdAdapterBannerAmazonBid.this.log("close");
                AdAdapterBannerAmazonBid.this.onSdkAdClosed();
            }

            @Override
            public void onAdError(View view) {
                DTBAdBannerListener.super.onAdError(view);
            }

            @Override
            public void onAdFailed(View view) {
                // After destructCallback the failure is ignored; otherwise it is reported and the
                // failed view destroyed.
                if (!AdAdapterBannerAmazonBid.this.isHangUp) {
                    AdAdapterBannerAmazonBid.this.log("load ad failed");
                    AdAdapterBannerAmazonBid.this.onSdkAdLoadError(false, "load fail");
                    AdAdapterBannerAmazonBid.this.freeAd();
                }
            }

            @Override
            public void onAdLeftApplication(View view) {
                AdAdapterBannerAmazonBid.this.log("leave app");
                AdAdapterBannerAmazonBid.this.onPauseGameByAd();
            }

            @Override
            public void onAdLoaded(View view) {
                // Load success is reported only while not hung up.
                if (!AdAdapterBannerAmazonBid.this.isHangUp) {
                    AdAdapterBannerAmazonBid.this.log("loaded");
                    AdAdapterBannerAmazonBid.this.onSdkAdLoaded();
                }
            }

            @Override
            public void onAdOpen(View view) {
                AdAdapterBannerAmazonBid.this.log("open");
            }

            @Override
            public void onImpressionFired(View view) {
                AdAdapterBannerAmazonBid.this.log("onImpressionFired");
            }
        });
        log("preloading ad.");
        // The view renders from the stored bid's bundle, and the result comes later through the
        // listener, so the start is reported right after the call returns.
        this.oldAdView.fetchAd(this.AdResponse.getRenderingBundle());
        onSdkAdStartLoading();
    }
}

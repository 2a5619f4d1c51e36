/*
 * Shows an interstitial won through an Amazon price bid. bidQueryPriceWithPlatformAdapter requests
 * an interstitial slot bid, stores the response on success and passes its encoded price point to
 * the platform adapter, or reports failure. When a MAX interstitial has been set, it also receives
 * the price or error as a local extra and is told to load. preload(token) then builds a
 * DTBAdInterstitial from the stored response's rendering bundle. show displays it, or reports a
 * close when none exists. isHangUp mutes load callbacks after destructCallback until the next
 * preload.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import ads.AdLogger;

import bidding.BiddingHelper;

/**
 * AmazonBid 插页式广告适配器
 */
public class AdAdapterInterstitialAmazonBid extends AdAdapter implements IAdBidding {
    /**
     * Static, so every instance forwards bid results to the same MAX interstitial once it is set.
     */
    static MaxInterstitialAd maxInterstitialAd;
    /**
     * Bid response used by preload(token); null before any query and after a failed one.
     */
    private DTBAdResponse AdResponse;
    /**
     * Created by preload(token); show uses it only when it is not null.
     */
    private DTBAdInterstitial interstitial;
    private boolean isHangUp = false;

    /**
     * Only drops the reference; no destroy call is made on the old interstitial.
     */
    private void freeAd() {
        if (this.interstitial != null) {
            this.interstitial = null;
        }
    }

    private void log(String message) {
        AdLogger.info("【AD】", "Amazon Interstitial Bid : " + this.adId + " : " + message);
    }

    public static void setMaxAd(MaxInterstitialAd ad) {
        maxInterstitialAd = ad;
    }

    @Override
    public void bidQueryPrice(float price) {
        BiddingHelper.queryPrice(this, price);
    }

    public void bidQueryPriceWithPlatformAdapter(final AdPlatformAdapter adPlatformAdapter) {
        DTBAdNetworkInfo networkInfo;
        log("Amazon query price start");
        new DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION);
        if (maxInterstitialAd != null) {
            networkInfo = new DTBAdNetworkInfo(DTBAdNetwork.MAX);
        }
        // The request is built with custom mediation network info whether or not a MAX
        // interstitial is set.
        DTBAdRequest request = new DTBAdRequest(this.activity, new DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION));
        // One interstitial slot, with adId passed as the slot id.
        request.setSizes(new DTBAdSize.DTBInterstitialAdSize(this.adId));
        request.loadAd(new DTBAdCallback() {

            @Override
            public void onFailure(@NonNull AdError adError) {
                // The stored response is cleared before failure is reported, so a later preload
                // reports a load error and does not render a stale bid.
                AdAdapterInterstitialAmazonBid.this.AdResponse = null;
                AdAdapterInterstitialAmazonBid.this.log("fail to load Amazon bid : " + adError.getMessage() + " Code: " + adError.getCode());
                adPlatformAdapter.onGotQueryInfoFailed(AdAdapterInterstitialAmazonBid.this.adapterKey);
                if (AdAdapterInterstitialAmazonBid.maxInterstitialAd != null) {
                    AdAdapterInterstitialAmazonBid.maxInterstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                    AdAdapterInterstitialAmazonBid.maxInterstitialAd.loadAd();
                }
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse response) {
                // The encoded price point is passed through to the platform adapter unparsed.
                String pricePoint = SDKUtilities.getPricePoint(response);
                AdAdapterInterstitialAmazonBid.this.log(" query price finished" + " with encoding price : " + pricePoint);
                AdAdapterInterstitialAmazonBid.this.AdResponse = response;
                adPlatformAdapter.onGotQueryInfo(AdAdapterInterstitialAmazonBid.this.adapterKey, pricePoint);
                // Unlike the banner, the platform adapter is still notified first, and MAX then
                // gets the price point and loads.
                if (AdAdapterInterstitialAmazonBid.maxInterstitialAd != null) {
                    AdAdapterInterstitialAmazonBid.maxInterstitialAd.setLocalExtraParameter("amazon_bid_price", pricePoint);
                    AdAdapterInterstitialAmazonBid.maxInterstitialAd.loadAd();
                }
            }
        });
    }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        // Makes later onAdLoaded and onAdFailed calls from a pending interstitial do nothing until
        // preload(token) resets it.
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

    /**
     * Does nothing, because loading needs a stored bid response; the token overload does the work.
     */
    @Override
    public void preload() {
    }

    @Override
    public void show() {
        // Showing is reported before the SDK call displays the ad.
        if (this.interstitial != null) {
            onSdkAdShowing();
            this.interstitial.show();
            return;
        }
        // With no interstitial, a close is reported instead of a show.
        onSdkAdClosed();
    }

    @Override
    public void bidQueryPrice() {
        log("Wrong! Call wrong query price method!!");
    }

    @Override
    public void preload(String token) {
        this.isHangUp = false;
        // Without a stored response there is nothing to render, so a load error is reported and no
        // interstitial is created.
        if (this.AdResponse == null) {
            log("preloading ad error, no ready price data.");
            onSdkAdLoadError(false, "Amazon no ready price data");
            return;
        }
        log("preloading ad.");
        // The previous interstitial reference is dropped before the new one replaces it.
        freeAd();
        this.interstitial = new DTBAdInterstitial(this.activity, new DTBAdInterstitialListener() {

            @Override
            public void onAdClicked(View view) {
                AdAdapterInterstitialAmazonBid.this.log("clicked.");
                AdAdapterInterstitialAmazonBid.this.onSdkAdClicked();
                AdAdapterInterstitialAmazonBid.this.onPauseGameByAd();
            }

            @Override
            public void onAdClosed(View view) {
                AdAdapterInterstitialAmazonBid.this.log("closed.");
                AdAdapterInterstitialAmazonBid.this.onSdkAdClosed();
            }

            @Override
            public void onAdError(View view) {
                DTBAdInterstitialListener.super.onAdError(view);
            }

            @Override
            public void onAdFailed(View view) {
                // After destructCallback the failure is ignored; the interstitial object is kept
                // either way.
                if (!AdAdapterInterstitialAmazonBid.this.isHangUp) {
                    AdAdapterInterstitialAmazonBid.this.log("load Ad Failed.");
                    AdAdapterInterstitialAmazonBid.this.onSdkAdLoadError(false, "load fail");
                }
            }

            @Override
            public void onAdLeftApplication(View view) {
                AdAdapterInterstitialAmazonBid.this.log("leave app.");
                AdAdapterInterstitialAmazonBid.this.onPauseGameByAd();
            }

            @Override
            public void onAdLoaded(View view) {
                // Load success is reported only while not hung up.
                if (!AdAdapterInterstitialAmazonBid.this.isHangUp) {
                    AdAdapterInterstitialAmazonBid.this.log("loaded.");
                    AdAdapterInterstitialAmazonBid.this.onSdkAdLoaded();
                }
            }

            @Override
            public void onAdOpen(View view) {
                // Opening the ad pauses the game before the showing log.
                AdAdapterInterstitialAmazonBid.this.onPauseGameByAd();
                AdAdapterInterstitialAmazonBid.this.log("showing.");
            }

            @Override
            public void onImpressionFired(View view) {
                AdAdapterInterstitialAmazonBid.this.log("onImpressionFired.");
            }

            @Override
            public void onVideoCompleted(View view) {
                DTBAdInterstitialListener.super.onVideoCompleted(view);
            }
        });
        // The interstitial renders from the stored bid's bundle, and the result comes later
        // through the listener, so the start is reported right after the call returns.
        this.interstitial.fetchAd(this.AdResponse.getRenderingBundle());
        onSdkAdStartLoading();
    }
}

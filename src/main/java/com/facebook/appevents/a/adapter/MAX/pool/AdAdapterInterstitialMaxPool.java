/*
 * Wraps an AppLovin MAX interstitial for the app's ad adapter. init creates the interstitial for
 * the adapterKey ad unit, with this object as ad and revenue listener, and hands it to the Amazon
 * bid helper. preload reports that loading has started and then loads through internalBid, which
 * waits for the AppLovin SDK to initialize. show displays the loaded ad. MAX callbacks map to the
 * base class's onSdk* events, and paid revenue goes to Adjust.
 */
package com.facebook.appevents.a.adapter.MAX.pool;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterInterstitialAmazonBid;

import java.util.Timer;
import java.util.TimerTask;

import ads.AdLogger;

public class AdAdapterInterstitialMaxPool extends AdAdapter implements MaxAdListener, MaxAdRevenueListener {

    private MaxInterstitialAd interstitialAd;

    private AdAdapterInterstitialAmazonBid amazonBid;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        AdLogger.info("【AD】", "MAX Bidding Banner : " + adId + " : init");

        interstitialAd = new MaxInterstitialAd(adapterKey, activity);
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);

        // The Amazon bid helper keeps the interstitial through a static setter, so it holds the
        // one from the latest init.
        AdAdapterInterstitialAmazonBid.setMaxAd(interstitialAd);

        // Stops MAX from retrying failed loads itself, so every failure reaches onAdLoadFailed.
        interstitialAd.setExtraParameter("disable_auto_retries", "true");
    }

    @Override
    public void preload() {

        onSdkAdStartLoading();

        // preload can be called before init, and then the load fails at once instead of throwing.
        if (interstitialAd == null) {
            onSdkAdLoadError(false, "interstitialAd is null");
            return;
        }

        internalBid(0);
    }

    /**
     * Same wait as the banner: up to three more checks, 3000 ms apart, then a load error. Each
     * scheduled check runs on the Timer's thread.
     */
    void internalBid(int retry) {

        if (AppLovinSdk.getInstance(activity).isInitialized()) {
            interstitialAd.loadAd();
        } else {
            if (retry < 3) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The timer ends with its one task, so no thread is left behind.
                        timer.cancel();
                        internalBid(retry + 1);
                    }
                }, 3 * 1000);
            } else {
                onSdkAdLoadError(false, "AppLovinSdk isn't initialized");
            }
        }
    }

    @Override
    public void show() {

        // Reports a close when nothing was created, so callers waiting for the ad to end still get
        // a callback.
        if (interstitialAd == null) {
            onSdkAdClosed();
            return;
        }

        interstitialAd.showAd(activity);
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // Per-impression USD revenue times 1000 gives eCPM, for example 0.004 becomes 4.0.
        float ecpm = (float) ad.getRevenue() * 1000.0F;
        OnGotRealEcpm(ecpm);
        OnGotNetworkInfo(ad.getNetworkName() + " " + ad.getNetworkPlacement());
        onSdkAdLoaded();
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        onSdkAdShowing();
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        onSdkAdClosed();
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        onSdkAdClicked();
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        onSdkAdLoadError(true, error.getMessage());
    }

    /**
     * A display failure ends the same way as a normal hide: with a close.
     */
    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        onSdkAdClosed();
    }

    /**
     * Sends the paid impression to Adjust as "applovin_max_sdk" revenue in USD, with network, ad
     * unit and placement.
     */
    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
        adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
        Adjust.trackAdRevenue(adjustAdRevenue);
    }
}

/*
 * Wraps an AppLovin MAX rewarded ad for the app's ad adapter. init gets the rewarded ad for
 * adapterKey from MaxRewardedAd.getInstance and registers this object as its ad and revenue
 * listener. preload loads through internalBid, which waits for the AppLovin SDK to initialize.
 * show resets the reward flag, onUserRewarded sets it, and onAdHidden reads it to report either a
 * reward or a plain close. Paid revenue is forwarded to Adjust.
 */
package com.facebook.appevents.a.adapter.MAX.pool;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapter;

import java.util.Timer;
import java.util.TimerTask;

import ads.AdLogger;

public class AdAdapterVideoMaxPool extends AdAdapter implements MaxRewardedAdListener, MaxAdRevenueListener {

    private MaxRewardedAd rewardedAd;

    /**
     * Set only by onUserRewarded and cleared at the start of each show, so it covers only the
     * current display.
     */
    private boolean isAdRewardGot = false;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {

        super.init(activity, adapterKey, adId, adType);

        AdLogger.info("【AD】", "MAX Bidding Banner : " + adId + " : init");

        // Got through MAX's getInstance factory for this ad-unit key rather than built with a
        // constructor.
        rewardedAd = MaxRewardedAd.getInstance(adapterKey, activity);
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);

        rewardedAd.setExtraParameter("disable_auto_retries", "true");
    }

    @Override
    public void preload() {

        // With no rewarded ad, the error is reported and no start-of-loading event is sent.
        if (rewardedAd == null) {
            onSdkAdLoadError(false, "interstitialAd is null");
            return;
        }

        // The start-of-loading event comes after the load request, so with an initialized SDK,
        // loadAd is already under way when it is sent.
        internalBid(0);

        onSdkAdStartLoading();
    }

    /**
     * Checks the SDK at most four times, 3000 ms apart (retries 0 to 3), before reporting that it
     * isn't initialized. The later checks run on the Timer's thread.
     */
    void internalBid(int retry) {

        if (AppLovinSdk.getInstance(activity).isInitialized()) {
            rewardedAd.loadAd();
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

        // The flag is cleared before the null check, so a show that can't happen also leaves no
        // old reward set.
        isAdRewardGot = false;

        if (rewardedAd == null) {
            onSdkAdClosed();
            return;
        }

        rewardedAd.showAd(activity);
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // eCPM is per-impression USD revenue times 1000, for example 0.01 becomes 10.0.
        float ecpm = (float) ad.getRevenue() * 1000.0F;
        OnGotRealEcpm(ecpm);
        OnGotNetworkInfo(ad.getNetworkName() + " " + ad.getNetworkPlacement());
        onSdkAdLoaded();
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        onSdkAdShowing();
    }

    /**
     * A user who got the reward triggers onSdkVideoAdRewardGot instead of onSdkAdClosed.
     * Otherwise, for example when the ad was closed early, only the close is reported.
     */
    @Override
    public void onAdHidden(@NonNull MaxAd ad) {

        if (isAdRewardGot) {
            onSdkVideoAdRewardGot();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {

        onSdkAdClicked();
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        // Unlike the banner and interstitial adapters, this passes false as the first argument of
        // onSdkAdLoadError.
        onSdkAdLoadError(false, error.getMessage());
    }

    /**
     * The flag stays false here, so a failed display is reported as a close with no reward.
     */
    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        onSdkAdClosed();
    }

    /**
     * Reports the impression's USD revenue to Adjust as "applovin_max_sdk", with network, ad unit
     * and placement.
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

    /**
     * Only records the reward here. It is reported when the ad is hidden.
     */
    @Override
    public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
        isAdRewardGot = true;
    }
}

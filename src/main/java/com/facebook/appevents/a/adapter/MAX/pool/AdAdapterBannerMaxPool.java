/*
 * Wraps an AppLovin MAX banner view so the app's banner adapter can load and show it. init builds
 * one MaxAdView with this object as both its ad listener and revenue listener, stops its
 * auto-refresh, registers it with the Amazon bid helper and hides the banner, so init must run
 * before preloadCacheAd. preloadCacheAd starts a load through internalBid, which waits for the
 * AppLovin SDK to finish initializing. MAX callbacks are turned into the base class's onSdk*
 * notifications, and revenue is forwarded to Adjust. showCurrentAd moves the loaded view into the
 * layout and makes it visible.
 */
package com.facebook.appevents.a.adapter.MAX.pool;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterBannerAmazonBid;
import com.facebook.appevents.a.cfg.AdBannerCfg;

import java.util.Timer;
import java.util.TimerTask;

import ads.AdLogger;

public class AdAdapterBannerMaxPool extends AdAdapterBanner implements MaxAdViewAdListener, MaxAdRevenueListener {

    private MaxAdView adView;

    /**
     * Builds the view for the ad unit named by adapterKey, scaled by the configured banner scale
     * on both axes and given a transparent background.
     */
    private MaxAdView createAdView() {

        MaxAdView result = new MaxAdView(this.adapterKey, activity);
        result.setListener(this);
        result.setScaleX(AdBannerCfg.getBannerScale());
        result.setScaleY(AdBannerCfg.getBannerScale());

        result.setRevenueListener(this);

        result.setBackgroundColor(Color.TRANSPARENT);

        // Asks MAX not to retry failed loads by itself, so each failure comes back through
        // onAdLoadFailed to the base adapter.
        result.setExtraParameter("disable_auto_retries", "true");

        return result;
    }

    private AdAdapterBannerAmazonBid amazonBid;

    /**
     * Loads only once the AppLovin SDK reports it is initialized, checking again every 3000 ms.
     * For example, retry 0 fails, then 1, 2 and 3 are scheduled, so the SDK is checked four times
     * over about 9 seconds before the load error is reported. The scheduled checks run on the
     * Timer's own thread, not the caller's.
     */
    private void internalBid(int retry) {

        if (AppLovinSdk.getInstance(activity).isInitialized()) {
            adView.loadAd();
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

    /**
     * Always adds to adViewLayout, whichever layout removeView cleared.
     */
    protected void addView() {
        adViewLayout.addView(adView);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        AdLogger.info("【AD】", "MAX Bidding Banner : " + adId + " : init");

        adView = createAdView();
        // Pausing auto-refresh right away means the view only loads when preloadCacheAd asks it
        // to.
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        adView.stopAutoRefresh();

        // The Amazon bid helper gets this view through a static setter, so the most recently
        // initialized banner is the one it holds.
        AdAdapterBannerAmazonBid.setMaxAd(adView);

        // The banner stays hidden until showCurrentAd sets adLayout to visible.
        hideBanner();
    }

    @MainThread
    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        onSdkAdClicked();
    }

    @MainThread
    @Override
    public void onAdCollapsed(@NonNull MaxAd ad) {

    }

    /**
     * A failed display is reported as a close, just like onAdHidden.
     */
    @MainThread
    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        onSdkAdClosed();
    }

    @MainThread
    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {

    }

    @MainThread
    @Override
    public void onAdExpanded(@NonNull MaxAd ad) {

    }

    @MainThread
    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        onSdkAdClosed();
    }

    @MainThread
    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        onSdkAdLoadError(true, error.getMessage());
    }

    @MainThread
    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // MAX gives revenue per impression in USD, and eCPM is per thousand impressions: 0.0025
        // becomes 2.5.
        float ecpm = (float) ad.getRevenue() * 1000.0F;
        OnGotRealEcpm(ecpm);
        OnGotNetworkInfo(ad.getNetworkName() + " " + ad.getNetworkPlacement());
        onSdkAdLoaded();
    }

    /**
     * Builds an Adjust revenue record tagged "applovin_max_sdk" with the amount in USD plus the
     * network, ad unit and placement from the paid ad.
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
     * Signals the start of loading before the null check, so a missing view is reported as a load
     * error that follows a start.
     */
    @Override
    protected void preloadCacheAd() {

        onSdkAdStartLoading();

        if (adView == null) {
            onSdkAdLoadError(false, "interstitialAd is null");
            return;
        }

        internalBid(0);
    }

    /**
     * Clears the background-image layout when the banner uses one, and the plain ad layout
     * otherwise.
     */
    protected void removeView() {

        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
        } else {
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    protected void showCurrentAd() {

        // 移除旧的视图。
        removeView();

        // 添加广告视图。
        addView();

        // 设为可见。
        adLayout.setVisibility(View.VISIBLE);

        // 回调。进入展示状态。
        onSdkAdShowing();
    }

    @Override
    protected void swap() {

    }
}

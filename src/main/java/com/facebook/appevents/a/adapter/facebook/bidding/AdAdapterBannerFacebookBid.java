/*
 * Wraps a Facebook Audience Network banner behind the bidding banner adapter interface.
 * preloadCacheAd(bid) loads a fresh AdView into oldAdView and reports the outcome through the
 * onSdk callbacks. swap() then promotes that view to curAdView, and showCurrentAd() attaches
 * curAdView to the layout. destructCallback() sets a flag that makes later load results be ignored
 * until the next preload clears it. onDestroy releases both views.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdPlatform;

import ads.AdLogger;

import bidding.BiddingHelper;

public class AdAdapterBannerFacebookBid extends AdAdapterBanner implements IAdBidding {
    private String appId;

    /**
     * The view currently attached to the layout, or null before the first swap().
     */
    private AdView curAdView = null;
    /**
     * The view loaded for the current bid that has not yet been shown; it is null once swap() has
     * taken it or after a failed load.
     */
    private AdView oldAdView = null;
    /**
     * Set by destructCallback() and cleared by each preloadCacheAd(bid); while true, load success
     * and error callbacks return early.
     */
    private boolean isHangUp = false;

    @Override
    public void bidQueryPrice() { }

    @Override
    public void destructCallback() {
        log("Destruct Callback");
        isHangUp = true;
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        AdPlatformAdapter adapter = AdUtils.getAdPlatformAdapter(AdPlatform.Facebook.getPlatform());
        if(adapter == null){
            log("Platform Adapter is null, init Failed.");
            return;
        }

        log("init");
        this.appId = adapter.getIdList();

        // The banner starts hidden, and showBanner() makes it visible again.
        hideBanner();
    }

    @Override
    public void notifyLoss(float price) {
        log("notify loss : " + price);
    }

    @Override
    public void notifyWin(float price) {
        log("notify win : " + price);
    }

    @Override
    public void onDestroy() {
        log("Destroy.");

        if(curAdView != null){
            curAdView.destroy();
            curAdView = null;
        }

        if(oldAdView != null){
            oldAdView.destroy();
            oldAdView = null;
        }

        super.onDestroy();
    }

    @Override
    public void preloadCacheAd() { }

    @Override
    public void showBanner() {
        super.showBanner();

        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
    }

    @Override
    protected void showCurrentAd(){
        log("Show.");

        // onSdkAdShowing() is reported even when nothing can be attached, so the showing callback
        // fires on both paths.
        if(curAdView == null){
            onSdkAdShowing();
            log("Current view is null.");
            return;
        }

        addView();
        adLayout.setVisibility(View.VISIBLE);
        onSdkAdShowing();
    }

    @Override
    protected void swap() {
        // oldAdView is cleared so a later freeAd() in preloadCacheAd() cannot destroy the view now
        // on screen. The view shown until now is destroyed when a new one replaces it, as nothing
        // refers to it any more.
        if(curAdView != null && oldAdView != null){
            curAdView.destroy();
        }
        curAdView = oldAdView;
        oldAdView = null;
    }

    @Override
    public void bidQueryPrice(float price) {
        BiddingHelper.queryPrice(this, price);
    }

    @Override
    public void preloadCacheAd(String bid) {
        isHangUp = false;
        log("start preload ad");

        onSdkAdStartLoading();
        // Any pending view from an earlier bid is destroyed first, which also leaves oldAdView
        // null if the constructor below throws.
        freeAd();

        try {
            // A throw here is only printed, so oldAdView stays null and the check below reports a
            // load error instead of loading.
            oldAdView = new AdView(activity, adId, AdSize.BANNER_HEIGHT_50);
            oldAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(oldAdView != null){
            startPreloadCacheAd(bid);
        }else {
            onSdkAdLoadError(false, "facebookbidbanner_onLoadError_nullView");
        }
    }
    /*
开始预加载
 */
    private void startPreloadCacheAd(String bid){
        oldAdView.loadAd(oldAdView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Once destructCallback() has run, a late result from this load is dropped rather
                // than reported.
                if(isBidHangUp()){
                    return;
                }

                logBid("preload ad Error(" + adError.getErrorCode() + ")" + adError.getErrorMessage());
                // The first argument is true only for the SDK's no-fill code, so other errors are
                // reported as a different kind of failure.
                onSdkAdLoadError( adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE,"banner("
                        + adError.getErrorCode() + ")" + adError.getErrorMessage());

                // The failed view is released, so a later swap() sees a null oldAdView and clears
                // curAdView.
                freeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if(isBidHangUp()){
                    return;
                }

                logBid("Loaded.");
                onSdkAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                logBid(" : Clicked.");
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                logBid("Logging Impression.");
            }

        }).withBid(bid).build());
    }

    private void addView(){
        // Only one banner child is kept, because the target layout is emptied before curAdView is
        // appended at index -1, the end.
        if(!isBannerWithBackgroundImage()){
            adViewLayout.removeAllViews();
            adViewLayout.addView(curAdView, -1);
        } else{
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(curAdView, -1);
        }
    }

    private boolean isBidHangUp() {
        return isHangUp;
    }

    private void freeAd() {
        if(oldAdView != null){
            oldAdView.destroy();
            oldAdView = null;
        }
    }

    private void log(String text) {
        AdLogger.info("", String.format("%s %s", "Facebook Bid banner: " + adId, ": " + text));
    }

    private void logBid(String text) {
        log(text);
    }

    private void continueQueryPrice(String bid){ }
}

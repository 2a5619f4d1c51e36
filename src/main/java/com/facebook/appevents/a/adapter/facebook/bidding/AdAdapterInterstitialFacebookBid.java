/*
 * Wraps a Facebook Audience Network interstitial for bidding. preload(bid) destroys any earlier
 * ad, then builds and loads a new InterstitialAd with the bid. It reports loaded or error through
 * the onSdk callbacks unless destructCallback() has set the hang-up flag. show() displays the
 * loaded ad. Dismissal destroys the ad and reports closed, so each shown ad needs a new preload
 * before it can be shown again.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdPlatform;

import ads.AdLogger;

import bidding.BiddingHelper;

public class AdAdapterInterstitialFacebookBid extends AdAdapter implements IAdBidding {
    private InterstitialAd interstitialBid = null;
    private String appId = "";
    /**
     * While true, load success and error callbacks are ignored; preload(bid) resets it.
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
        freeAd();

        super.onDestroy();
    }

    @Override
    public void show() {
        // With no ad object, for example after dismissal or destroy, closed is reported instead of
        // showing anything.
        if(interstitialBid != null){
            onSdkAdShowing();
            interstitialBid.show();
        } else {
            onSdkAdClosed();
        }
    }

    @Override
    public void preload(String bid) {
        isHangUp = false;
        log("start preload ad");
        // Each preload replaces the previous ad, so only one InterstitialAd is held at a time.
        freeAd();

        interstitialBid = new InterstitialAd(activity, adId);

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialBid.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if(isBidHangUp()){
                            return;
                        }
                        // The flag passed is true only for no-fill; the message carries the SDK
                        // code and text.
                        onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "【" + adError.getErrorCode()+"】" + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if(isBidHangUp()){
                            return;
                        }
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        onSdkAdClicked();
                        // Clicks both report the click and ask the game to pause, as display does
                        // below.
                        onPauseGameByAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        logBid("Impression");
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        onPauseGameByAd();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The ad is destroyed before closed is reported, so show() after a
                        // dismissal takes the closed branch until preload runs again.
                        freeAd();
                        onSdkAdClosed();
                    }
                }).withBid(bid).build();

        interstitialBid.loadAd(loadAdConfig);
        // Loading start is reported after loadAd has been called, not before as in the banner
        // adapter.
        onSdkAdStartLoading();
    }

    @Override
    public void showWithAlpha(float alpha) {
        // The alpha value is ignored and the ad is shown normally.
        show();
    }

    @Override
    public void bidQueryPrice(float price) {
        BiddingHelper.queryPrice(this, price);
    }

    private boolean isBidHangUp() {
        return isHangUp;
    }

    private void freeAd() {
        if(interstitialBid != null){
            interstitialBid.destroy();
            interstitialBid = null;
        }
    }

    private void log(String text) {
        AdLogger.info("", String.format("%s %s", "Facebook Bid inter: " + adId, ": " + text));
    }

    private void logBid(String text) {
        log(text);
    }

    private void continueQueryPrice(String bid){ }
}

/*
 * Wraps the ironSource rewarded video as a bidding ad adapter that does not register itself with
 * the SDK. Its callbacks arrive through the forwarding listener that AdAdapterIronSourceBid
 * installs, which picks the first adapter implementing the manual listener. bidQueryPrice resets
 * the per-query state and starts a load, onAdReady or onAdLoadFailed report a price or a price
 * error, and show plays the loaded video. A reward seen during playback is kept in isAdRewardGot,
 * and at close it decides whether the base adapter hears of a reward or a plain close.
 */
package com.facebook.appevents.a.adapter.iron_source;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import f4.Logger;

public class AdAdapterVideoIronSourceBid extends AdAdapter implements IAdBidding, LevelPlayRewardedVideoManualListener {

    /**
     * Set by destructCallback and cleared by bidQueryPrice; while it is set, the load callbacks
     * return early.
     */
    private boolean isHangUp = false;
    /**
     * Set in onAdRewarded and cleared only in bidQueryPrice, not on show or close.
     */
    private boolean isAdRewardGot = false;

    private void log(String msg){
        Logger.E("IronSourceBid","Video id : " + adId + " " + msg);
    }

    @Override
    public void bidQueryPrice() {
        isHangUp = false;
        isAdRewardGot = false;

        if(AdAdapterIronSourceBid.isInitSucess == false){
            log("Load error, ironSource SDK was not inited");
            OnSdkPriceError("ironSource SDK was not inited");
            return;
        }
        log("bidQueryPrice start");
        IronSource.loadRewardedVideo();
    }

    @Override
    public void destructCallback() {
        log("destruct callback");
        isHangUp = true;
    }

    /**
     * Nothing is registered here, unlike in the interstitial adapter; the platform adapter's
     * listener does the routing.
     */
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void notifyLoss(float price) {
        log("auction lose");
    }

    @Override
    public void notifyWin(float price) {
        log("auction win");
    }

    @Override
    public void onAdClicked(Placement placement, AdInfo adInfo) {
        log("Clicked");
        this.onPauseGameByAd();
        this.onSdkAdClicked();
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        log("Closed");
        // Either the reward event or the closed event is sent, never both. For example, a video
        // closed before onAdRewarded fired ends as a plain close.
        if(isAdRewardGot == true){
            this.onSdkVideoAdRewardGot();
        }else{
            this.onSdkAdClosed();
        }
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {
        if(isHangUp == true){
            return;
        }
        log("Fail to query price. ErrorCode : " + ironSourceError.getErrorCode() + " Msg : " +  ironSourceError.getErrorMessage());
        OnSdkPriceError("ErrorCode : " + ironSourceError.getErrorCode() + " Msg : " +  ironSourceError.getErrorMessage());
    }

    @Override
    public void onAdOpened(AdInfo adInfo) {
        log("Opened");
        this.onPauseGameByAd();
        this.onSdkAdShowing();
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
	if(isHangUp == true){
            return;
        }

        double price = adInfo.getRevenue();
        log("query price : " + adInfo.getRevenue());
        log("precision : " + adInfo.getPrecision());
        // A negative revenue is a price error, while zero gives a price of 0.
        if(price < 0){
            OnSdkPriceError("price is error : " + adInfo.getRevenue());
            return;
        }
        // Revenue times 1000, so 0.01 gives 10.0.
        OnSdkPriceReady((float)price * 1000);
        // Notify facebook
        String encrypt = String.format("%s_%s", adInfo.getCountry(), adInfo.getAdNetwork());
        log("Encryption : " + encrypt);
        this.OnSdkFacebookGotEncryptCPM(encrypt);

        // The unscaled revenue also goes to the ad quality SDK as self-mediated rewarded video
        // revenue.
        ISAdQualityCustomMediationRevenue.Builder builder = new  ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(ISAdQualityMediationNetwork.SELF_MEDIATED)
                .setAdType(ISAdQualityAdType.REWARDED_VIDEO)
                .setRevenue(adInfo.getRevenue());
        ISAdQualityCustomMediationRevenue customMediationRevenue = builder.build();
        IronSourceAdQuality.getInstance().sendCustomMediationRevenue(customMediationRevenue);
    }

    @Override
    public void onAdRewarded(Placement placement, AdInfo adInfo) {
        log("Got reward");
        isAdRewardGot = true;

        // The placement may be null; it is used only for logging.
        if(placement != null){
            log("rewardName : " + placement.getRewardName() +
                " rewardAmount : " + placement.getRewardAmount());
        }
    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo){
        log("Show failed. ErrorCode : " + ironSourceError.getErrorCode() + " Msg : " +  ironSourceError.getErrorMessage());
        // A failed show ends like a close, so the caller is not left waiting for the show to end.
        this.onSdkAdClosed();
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(activity);
    }

    /**
     * Reports that loading started and finished at once; the load itself happens in bidQueryPrice.
     */
    public void preload() {
        log("preload");
        this.onSdkAdStartLoading();
        this.onSdkAdLoaded();
    }

    public void show() {
        // With no video available, the ad is reported closed so the caller stops waiting.
        if(!IronSource.isRewardedVideoAvailable()) {
            log("Show failed. Video is not ready");
            this.onSdkAdClosed();
            return;
        }
        log("Ready to show");
        IronSource.showRewardedVideo();
    }
}

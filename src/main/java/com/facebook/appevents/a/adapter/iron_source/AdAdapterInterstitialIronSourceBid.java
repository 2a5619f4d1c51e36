/*
 * Bridges the ironSource interstitial to a bidding ad adapter. init registers this object as the
 * interstitial listener, bidQueryPrice starts a load, and onAdReady or onAdLoadFailed turn the
 * result into a price or a price error for the base adapter. The SDK must have finished starting,
 * as recorded in AdAdapterIronSourceBid.isInitSucess, or a query fails at once. The isHangUp flag
 * is cleared on each query and set by destructCallback, and it silences load callbacks after
 * teardown. show plays the ad the SDK holds, and the open, click and close callbacks feed the base
 * adapter's showing, pause and closed events.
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
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import f4.Logger;

public class AdAdapterInterstitialIronSourceBid extends AdAdapter implements IAdBidding, LevelPlayInterstitialListener, ImpressionDataListener {
    /**
     * Set by destructCallback and cleared only by bidQueryPrice; while it is set, onAdReady and
     * onAdLoadFailed return without reporting.
     */
    private boolean isHangUp = false;

    private void log(String msg){
        Logger.E("IronSourceBid","Interstitial id : " + adId + " " + msg);
    }

    public void bidQueryPrice() {
        isHangUp = false;
        if(AdAdapterIronSourceBid.isInitSucess == false){
            log("Load error, ironSource SDK was not inited");
            OnSdkPriceError("ironSource SDK was not inited");
            return;
        }
        log("bidQueryPrice start");
        // The SDK call takes no ad id, so the load is not tied to this adapter's adId; results
        // come back through the listener set in init.
        IronSource.loadInterstitial();
    }

    public void destructCallback() {
        log("desturct callback");
        isHangUp = true;
    }

    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        // The listener is set through a static SDK call rather than per ad unit.
        IronSource.setLevelPlayInterstitialListener(this);
    }

    public void notifyLoss(float price) {
        log("auction lose");
    }

    public void notifyWin(float price) {
        log("auction win");
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        log("Clicked");
        this.onPauseGameByAd();
        this.onSdkAdClicked();
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        log("Closed");
        this.onSdkAdClosed();
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {
        if(isHangUp == true){
            return;
        }
        Logger.F("IronSourceBid","Interstitial Failed to query price. ErrorCode : " + ironSourceError.getErrorCode() + " Msg : " + ironSourceError.getErrorMessage());
        OnSdkPriceError("ErrorCdoe : " + ironSourceError.getErrorCode() + " Msg : " + ironSourceError.getErrorMessage());
    }

    @Override
    public void onAdOpened(AdInfo adInfo) {
        log("Opened");
        // Opening the ad pauses the game before the showing event is sent; onAdClosed or
        // onAdShowFailed later report the close.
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
        // A negative revenue counts as a price error, while zero is accepted and gives a price of
        // 0.
        if(price < 0){
            OnSdkPriceError("price is error : " + adInfo.getRevenue());
            return;
        }
        // Revenue times 1000, so 0.004 gives 4.0.
        OnSdkPriceReady((float)price * 1000);
        // Notify facebook
        String encrypt = String.format("%s_%s", adInfo.getCountry(), adInfo.getAdNetwork());
        log("Encryption : " + encrypt);
        this.OnSdkFacebookGotEncryptCPM(encrypt);


        // The unscaled revenue also goes to the ad quality SDK, tagged as self-mediated
        // interstitial revenue. This runs only after a price was reported.
        ISAdQualityCustomMediationRevenue.Builder builder = new  ISAdQualityCustomMediationRevenue.Builder()
                .setMediationNetwork(ISAdQualityMediationNetwork.SELF_MEDIATED)
                .setAdType(ISAdQualityAdType.INTERSTITIAL)
                .setRevenue(adInfo.getRevenue());
        ISAdQualityCustomMediationRevenue customMediationRevenue = builder.build();
        IronSourceAdQuality.getInstance().sendCustomMediationRevenue(customMediationRevenue);
    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
        log("Show failed. ErrorCode : " + ironSourceError.getErrorCode() + " Msg : " + ironSourceError.getErrorMessage());
        // A failed show ends like a close, so the caller is not left waiting for the ad to finish.
        this.onSdkAdClosed();
    }

    @Override
    public void onAdShowSucceeded(AdInfo adInfo) {
        log("Show success");
    }

    @Override
    public void onImpressionSuccess(ImpressionData impressionData) {
        log("impression success");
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
     * Reports that loading started and finished at once; the SDK load is driven by bidQueryPrice
     * instead.
     */
    public void preload() {
        log("preload");
        this.onSdkAdStartLoading();
        this.onSdkAdLoaded();
    }

    public void show() {
        // When nothing is ready, the ad is reported closed, so the caller does not wait on a show
        // that never starts.
        if(!IronSource.isInterstitialReady()) {
            log("Show failed. Interstitial is not ready");
            this.onSdkAdClosed();
            return;
        }
        log("Ready to show");
        IronSource.showInterstitial();
    }
}

/*
 * Wraps a Facebook Audience Network rewarded ad for bidding. preload(bid) destroys any earlier ad,
 * loads a new RewardedVideoAd with the bid, and reports the load outcome unless the hang-up flag
 * is set. A completion callback records that the reward was earned. On close, it reports either
 * reward-got or closed, and then it destroys the ad. The reward flag is reset on every preload, so
 * it only ever reflects the ad loaded last.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdExperienceType;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdPlatform;

import ads.AdLogger;

import bidding.BiddingHelper;

public class AdAdapterVideoFacebookBid extends AdAdapter implements IAdBidding {

    private RewardedVideoAd rewardedVideoBid = null;
    private String appId;
    /**
     * Set when the video completes and read once when it closes, which decides whether the close
     * counts as rewarded.
     */
    private boolean isAdRewardGot = false;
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
    public void preload(String bid) {
        isHangUp = false;
        log("start preload ad");
        // The previous ad is destroyed so only one RewardedVideoAd is held at a time.
        freeAd();

        rewardedVideoBid = new RewardedVideoAd(activity, adId);

        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedVideoBid.buildLoadAdConfig()
                .withAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if(isBidHangUp()){
                            return;
                        }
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
                    public void onRewardedVideoCompleted() {
                        setBidRewardGot(true);
                    }

                    @Override
                    public void onRewardedVideoClosed() {
                        // Only one of the two callbacks fires: a completed video reports
                        // reward-got instead of closed, and otherwise closed is reported.
                        if(isBidRewardGot()){
                            onSdkVideoAdRewardGot();
                        } else {
                            onSdkAdClosed();
                        }
                        // The ad is released after reporting, so a new preload is needed before
                        // the next show.
                        freeAd();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        onSdkAdClicked();
                        onPauseGameByAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // The game is paused when the impression is logged, as well as on a click.
                        onPauseGameByAd();
                    }
                }).withBid(bid)
                .withFailOnCacheFailureEnabled(true)
                .withAdExperience(AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL)
                .build();

        // The reset happens before loading, so a completion from an earlier ad cannot carry over
        // to this one.
        isAdRewardGot = false;
        rewardedVideoBid.loadAd(loadAdConfig);
        onSdkAdStartLoading();
    }

    private boolean isBidRewardGot() {
        return isAdRewardGot;
    }

    private void setBidRewardGot(boolean isReward) {
        isAdRewardGot = isReward;
    }

    @Override
    public void show() {
        // Showing is reported before the SDK show call and relies on preload having created
        // rewardedVideoBid.
        onSdkAdShowing();
        rewardedVideoBid.show();
    }

    @Override
    public void bidQueryPrice(float price) {
        BiddingHelper.queryPrice(this, price);
    }

    private boolean isBidHangUp() {
        return isHangUp;
    }

    private void freeAd() {
        if(rewardedVideoBid != null){
            rewardedVideoBid.destroy();
            rewardedVideoBid = null;
        }
    }

    private void log(String text) {
        AdLogger.info("", String.format("%s %s", "Facebook Bid video: " + adId, ": " + text));
    }

    private void continueQueryPrice(String bid){ }
}

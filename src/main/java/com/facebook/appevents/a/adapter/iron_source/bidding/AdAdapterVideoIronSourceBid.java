/*
 * Wraps a LevelPlay rewarded ad as a bidding adapter. A price query creates and loads a new
 * rewarded ad, and its load callback reports a revenue-based price or an error to the bidding
 * layer. show() then plays that loaded ad. isQueryingPrice limits queries to one in flight, and
 * isHangUp silences load results after destructCallback. isAdRewardGot links onAdRewarded to
 * onAdClosed, so a close reports either a reward or a plain close.
 */
package com.facebook.appevents.a.adapter.iron_source.bidding;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import ads.AdLogger;

public class AdAdapterVideoIronSourceBid extends AdAdapter
 implements IAdBidding, LevelPlayRewardedAdListener {
    private static final String TAG = "【AD】IronSource Video Bid";

    /**
     * Ad from the latest query; each query replaces it, and show() plays it.
     */
    private LevelPlayRewardedAd rewardedAd;

    /**
     * Set at query start and cleared by a load callback or destructCallback; while it is set, new
     * queries are dropped with no callback.
     */
    private boolean isQueryingPrice = false;
    private boolean isHangUp = false;
    /**
     * Set when the SDK grants a reward and read on close. It is cleared at each query and before
     * each show, so an earlier reward cannot carry into the next play.
     */
    private boolean isAdRewardGot = false;

    private double bidFloor = 0.0;

    private void log(String msg) {
        AdLogger.info("", "IronSource Video Bid : " + adId + " : " + msg);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        log("Init.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // ========== Bidding 接口 ==========

    @Override
    public void bidQueryPrice() {
        bidQueryPrice(0.0f);
    }

    @Override
    public void bidQueryPrice(float priceFloor) {
        isHangUp = false;
        // Both flags are cleared before the checks below, so they reset even when the query stops
        // early.
        isAdRewardGot = false;

        if (!AdAdapterIronSource.isInitialized()) {
            log("IronSource SDK isn't initiated.");
            OnSdkPriceError("IronSource SDK isn't initiated");
            return;
        }

        if (isQueryingPrice) {
            log("requesting, waiting for last query finish");
            return;
        }
        isQueryingPrice = true;
        rewardedAd = null;

        log("Query price start.");

        // 如果有 priceFloor，使用 Config 创建广告
        if (priceFloor > 0.0f) {
            LevelPlayRewardedAd.Config.Builder builder = new LevelPlayRewardedAd.Config.Builder()
                    .setBidFloor(priceFloor);
            LevelPlayRewardedAd.Config config = builder.build();
            rewardedAd = new LevelPlayRewardedAd(adId, config);
            log("Created with BidFloor: $" + priceFloor);
        } else {
            rewardedAd = new LevelPlayRewardedAd(adId);
            log("Created without BidFloor");
        }

        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    @Override
    public void notifyWin(float adjustPrice) {

    }

    @Override
    public void notifyLoss(float actualPrice) {

    }

    @Override
    public void destructCallback() {
        log("Destruct Callback.");
        isHangUp = true;
        isQueryingPrice = false;
    }

    // ========== LevelPlayRewardedAdListener 回调 ==========

    /**
     * 广告取价成功
     */
    @Override
    public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        // Load results after destructCallback are dropped without a price or error.
        if (isHangUp) {
            return;
        }

        isQueryingPrice = false;
        log("Query price finished. Network: " + levelPlayAdInfo.getAdNetwork());

        // 获取 eCPM
        double revenue = levelPlayAdInfo.getRevenue();
        // The price is revenue times 1000, so a revenue of 0.012 yields 12.0. Revenue of zero or
        // less becomes a price error.
        if (revenue > 0) {
            // eCPM = revenue * 1000
            float eCPM = (float) (revenue * 1000);
            log("eCPM: " + eCPM);
            OnSdkPriceReady(eCPM);
            OnGotNetworkInfo(levelPlayAdInfo.getAdNetwork());
        } else {
            log("No revenue info, price is 0");
            OnSdkPriceError("price is 0");
        }
    }

    /**
     * 广告取价失败
     */
    @Override
    public void onAdLoadFailed(@NonNull LevelPlayAdError levelPlayAdError) {
        if (isHangUp) {
            return;
        }

        isQueryingPrice = false;
        log("preload(queryPrice) failed. errorCode: " + levelPlayAdError.getErrorCode() + " errorMsg:" + levelPlayAdError.getErrorMessage());
        OnSdkPriceError(levelPlayAdError.getErrorMessage());
    }

    /**
     * 广告被点击
     */
    @Override
    public void onAdClicked(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    /**
     * 广告展示
     */
    @Override
    public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        onPauseGameByAd();
        onSdkAdShowing();
        log("Show.");
    }

    /**
     * 广告展示失败
     */
    @Override
    public void onAdDisplayFailed(@NonNull LevelPlayAdError levelPlayAdError, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
        // A display failure is reported as a close so the caller stops waiting for the video.
        onSdkAdClosed();
        log("Show Error: " + levelPlayAdError.getErrorMessage());
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onAdClosed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        // Only one event is sent per close: if onAdRewarded ran during this play, the reward event
        // takes the place of the close event; otherwise a plain close is reported.
        if (isAdRewardGot) {
            log("Video reward verify");
            onSdkVideoAdRewardGot();
        } else {
            log("Closed.");
            onSdkAdClosed();
        }
    }

    /**
     * 广告信息变更
     */
    @Override
    public void onAdInfoChanged(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        log("Ad Info Changed. Network: " + levelPlayAdInfo.getAdNetwork());
    }

    @Override
    public void onAdRewarded(@NonNull LevelPlayReward levelPlayReward, @NonNull LevelPlayAdInfo levelPlayAdInfo) {
        log("User Earned Reward: " + levelPlayReward.getName() + " x " + levelPlayReward.getAmount());
        // Only the flag is set here; the reward reaches the base class when the ad closes.
        isAdRewardGot = true;
    }

    // ========== 预加载和展示 ==========

    @Override
    public void preload() {
        // The ad was loaded during the price query, so preload only clears the hang-up and reports
        // start and loaded at once.
        isHangUp = false;
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        // A missing or not-ready ad ends the show at once with a close event.
        if (rewardedAd == null) {
            onSdkAdClosed();
            return;
        }

        if (!rewardedAd.isAdReady()) {
            log("Show Error: 未准备好");
            onSdkAdClosed();
            return;
        }

        // Reset right before play so that only a reward from this display counts on close.
        isAdRewardGot = false;
        rewardedAd.showAd(activity);
    }
}

/*
 * Wraps a LevelPlay interstitial ad as a bidding adapter. A price query creates a new ad object
 * and loads it. The load callback reports a revenue-based price or an error to the bidding layer,
 * and show() later displays that same loaded object. isQueryingPrice keeps one query in flight,
 * and isHangUp, set by destructCallback, silences late load results. The display callbacks map the
 * SDK's showing, click and close events onto the base class events.
 */
package com.facebook.appevents.a.adapter.iron_source.bidding;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import ads.AdLogger;

public class AdAdapterInterstitialIronSourceBid extends AdAdapter implements
        IAdBidding, LevelPlayInterstitialAdListener {
    private static final String TAG = "【AD】IronSource Interstitial Bid";

    /**
     * Ad object from the latest query; each new query replaces it, and show() reads it.
     */
    private LevelPlayInterstitialAd interstitialAd;

    /**
     * Set at query start and cleared by a load callback or destructCallback; while it is set, new
     * queries return without a callback.
     */
    private boolean isQueryingPrice = false;
    /**
     * Set by destructCallback so load callbacks report nothing until the next query or preload.
     */
    private boolean isHangUp = false;
    private double bidFloor = 0.0;

    private void log(String msg) {
        AdLogger.info("", "IronSource Interstitial Bid : " + adId + " : " + msg);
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
        // Clearing the hang-up first lets this query's callbacks report again, even if the query
        // stops early below.
        isHangUp = false;

        if (!AdAdapterIronSource.isInitialized()) {
            log("IronSource SDK isn't initiated.");
            OnSdkPriceError("IronSource SDK isn't initiated");
            return;
        }

        // A query made while one is pending is dropped with no callback.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish");
            return;
        }
        isQueryingPrice = true;
        interstitialAd = null;

        log("Query price start.");

        // 如果有 priceFloor，使用 Config 创建广告
        if (priceFloor > 0.0f) {
            LevelPlayInterstitialAd.Config.Builder builder = new LevelPlayInterstitialAd.Config.Builder()
                    .setBidFloor(priceFloor);
            LevelPlayInterstitialAd.Config config = builder.build();
            interstitialAd = new LevelPlayInterstitialAd(adId, config);
            log("Created with BidFloor: $" + priceFloor);
        } else {
            interstitialAd = new LevelPlayInterstitialAd(adId);
            log("Created without BidFloor");
        }

        // The listener is this adapter, so load and display events arrive in the callbacks below.
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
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

    // ========== LevelPlayInterstitialAdListener 回调 ==========

    /**
     * 广告取价成功
     */
    @Override
    public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        // After destructCallback the result is dropped and no price or error is reported.
        if (isHangUp) {
            return;
        }

        isQueryingPrice = false;
        log("Query price finished. Network: " + levelPlayAdInfo.getAdNetwork());

        // 获取 eCPM
        double revenue = levelPlayAdInfo.getRevenue();
        // The price is revenue times 1000: a revenue of 0.004 yields 4.0. Revenue of zero or less
        // is reported as a price error, without the network name.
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
        // Clicks pause the game as well as being reported.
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
        // A failed display is reported as a close so the caller's show flow ends.
        onSdkAdClosed();
        log("Show Error: " + levelPlayAdError.getErrorMessage());
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onAdClosed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        onSdkAdClosed();
        log("Closed.");
    }

    /**
     * 广告信息变更
     */
    @Override
    public void onAdInfoChanged(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        log("Ad Info Changed. Network: " + levelPlayAdInfo.getAdNetwork());
    }

    // ========== 预加载和展示 ==========

    @Override
    public void preload() {
        // Loading happened during the price query, so preload only clears the hang-up and reports
        // start and loaded at once.
        isHangUp = false;
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    @Override
    public void show() {
        // With no queried ad, or one the SDK reports as not ready, the show ends at once with a
        // close event instead of a display.
        if (interstitialAd == null) {
            onSdkAdClosed();
            return;
        }

        if (!interstitialAd.isAdReady()) {
            log("Show Error: 未准备好");
            onSdkAdClosed();
            return;
        }

        interstitialAd.showAd(activity);
    }
}

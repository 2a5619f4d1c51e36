/*
 * Wraps a LevelPlay banner view as a bidding banner adapter for the app's ad layer. A price query
 * builds a new adaptive-size view in the cache slot and loads it. The load callbacks turn the
 * result into a price or a price error for the bidding layer. swap() then moves the loaded view
 * into bannerAd, and showCurrentAd attaches it to the base class's layout on the UI thread. The
 * flags isQueryingPrice and isHangUp are shared by the query and its callbacks: they keep one
 * query in flight and drop results after destructCallback.
 */
package com.facebook.appevents.a.adapter.iron_source.bidding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import ads.AdLogger;

public class AdAdapterBannerIronSourceBid extends AdAdapterBanner implements
        IAdBidding, LevelPlayBannerAdViewListener {
    private static final String TAG = "【AD】IronSource Banner Bid";

    /**
     * View currently shown or ready to show; only swap() sets it.
     */
    private LevelPlayBannerAdView bannerAd = null;
    /**
     * View being loaded by the latest price query; after a swap it holds the previously shown
     * view, which the next query destroys.
     */
    private LevelPlayBannerAdView bannerAdCache = null;

    /**
     * True from the start of a query until its load callback arrives or destructCallback runs;
     * while true, new queries are dropped.
     */
    private boolean isQueryingPrice = false;
    /**
     * Set by destructCallback so late load callbacks report nothing; a new query or preload clears
     * it.
     */
    private boolean isHangUp = false;
    private double bidFloor = 0.0;

    private void log(String msg) {
        AdLogger.info("", "IronSource Banner Bid : " + adId + " : " + msg);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        hideBanner();
        log("Init.");
    }

    @Override
    public void onDestroy() {
        // Both slots can hold a live view, so each is destroyed and cleared before the base class
        // tears down.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerAdCache != null) {
            bannerAdCache.destroy();
            bannerAdCache = null;
        }
        super.onDestroy();
    }

    // ========== Bidding 接口 ==========

    @Override
    public void bidQueryPrice() {
        bidQueryPrice(0.0f);
    }

    @Override
    public void bidQueryPrice(float priceFloor) {
        // Clears any earlier hang-up so this query's callbacks are reported again, even if the
        // query stops early below.
        isHangUp = false;

        // Without SDK init no view can load, so the bidding layer gets a price error at once.
        if (!AdAdapterIronSource.isInitialized()) {
            log("IronSource SDK isn't initiated.");
            OnSdkPriceError("IronSource SDK isn't initiated");
            return;
        }

        // A second query while one is pending returns without any callback; the caller gets only
        // the first query's result.
        if (isQueryingPrice) {
            log("requesting, waiting for last query finish.");
            return;
        }
        isQueryingPrice = true;

        log("Query price start.");

        // The view is created and loaded on the UI thread, so the fields set inside may be written
        // after this method returns.
        activity.runOnUiThread(() -> {
            LevelPlayAdSize adSize = LevelPlayAdSize.createAdaptiveAdSize(activity);
            LevelPlayBannerAdView.Config.Builder builder = new LevelPlayBannerAdView.Config.Builder()
                    .setAdSize(adSize);

            // A floor of zero or less, as from the no-argument overload, leaves the config without
            // a bid floor.
            if (priceFloor > 0.0f) {
                builder.setBidFloor(priceFloor);
                log("Created config with BidFloor: $" + priceFloor);
            } else {
                log("Created config without BidFloor");
            }

            LevelPlayBannerAdView.Config config = builder.build();
            // The new view goes into the cache slot and is not shown until swap() moves it into
            // bannerAd. The view it replaces (after a swap, the one shown before) is destroyed.
            if (bannerAdCache != null) {
                bannerAdCache.destroy();
            }
            bannerAdCache = new LevelPlayBannerAdView(activity, adId, config);
            bannerAdCache.setBannerListener(AdAdapterBannerIronSourceBid.this);
            // The scale comes from the banner config and is applied to both axes, so the view
            // keeps its aspect ratio.
            bannerAdCache.setScaleX(AdBannerCfg.getBannerScale());
            bannerAdCache.setScaleY(AdBannerCfg.getBannerScale());

            // Auto refresh is paused so this view loads only through the loadAd call below.
            bannerAdCache.pauseAutoRefresh();

            bannerAdCache.loadAd();
        });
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

    // ========== LevelPlayBannerAdViewListener 回调 ==========

    /**
     * 广告取价成功
     */
    @Override
    public void onAdLoaded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        // Results that arrive after destructCallback are ignored, and isQueryingPrice stays as
        // destructCallback left it.
        if (isHangUp) {
            return;
        }

        isQueryingPrice = false;
        log("Query price finished. Network: " + levelPlayAdInfo.getAdNetwork());

        // 获取 eCPM
        double revenue = levelPlayAdInfo.getRevenue();
        // Revenue is scaled by 1000 to give the reported price: a revenue of 0.0025 yields 2.5. A
        // revenue of zero or less counts as a failed query.
        if (revenue > 0) {
            // eCPM = revenue * 1000
            float eCPM = (float) (revenue * 1000);
            log("eCPM: " + eCPM);
            OnSdkPriceReady(eCPM);
            // The network name is reported only when a price was given.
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
        // A click is reported and the game is asked to pause.
        onSdkAdClicked();
        onPauseGameByAd();
        log("Clicked.");
    }

    /**
     * 广告展示
     */
    @Override
    public void onAdDisplayed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        log("Showing.");
    }

    /**
     * 广告展示失败
     */
    @Override
    public void onAdDisplayFailed(@NonNull LevelPlayAdInfo levelPlayAdInfo, @NonNull LevelPlayAdError levelPlayAdError) {
        log("Show Error: " + levelPlayAdError.getErrorMessage());
    }

    /**
     * 广告展开
     */
    @Override
    public void onAdExpanded(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        log("Expanded.");
    }

    /**
     * 广告折叠
     */
    @Override
    public void onAdCollapsed(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        log("Collapsed.");
    }

    @Override
    public void onAdLeftApplication(@NonNull LevelPlayAdInfo levelPlayAdInfo) {
        log("Left Application.");
    }

    // ========== 预加载和展示 ==========

    @Override
    protected void preloadCacheAd() {
        // The load already happened in bidQueryPrice, so preload only clears the hang-up and
        // reports start and loaded at once.
        isHangUp = false;
        onSdkAdStartLoading();
        onSdkAdLoaded();
        log("Preloaded");
    }

    @Override
    protected void showCurrentAd() {
        // Nothing can be shown until a swap has moved a loaded view into bannerAd.
        if (bannerAd == null) {
            log("Banner is Null.");
            return;
        }
        // addView runs later on the UI thread, while the visibility and the showing event are set
        // right away.
        addView();
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
        onSdkAdShowing();
    }

    private void addView() {
        activity.runOnUiThread(() -> {
            if (bannerAd == null) {
                log("addView: bannerAd is null");
                return;
            }
            // An Android view can have only one parent, so it is taken out of any earlier
            // container; adding it otherwise would throw IllegalStateException.
            if (bannerAd.getParent() != null) {
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
            }
            // The container depends on whether the banner has a background image. The chosen
            // container is emptied first so it holds only this banner.
            if (!isBannerWithBackgroundImage()) {
                adViewLayout.removeAllViews();
                adViewLayout.addView(bannerAd);
            } else {
                adViewBgLayout.removeAllViews();
                adViewBgLayout.addView(bannerAd);
            }
        });
    }

    @Override
    protected void swap() {
        log("Swap.");
        // The slots are exchanged rather than the cache being cleared, so the old shown view stays
        // alive until the next query destroys it.
        LevelPlayBannerAdView temp = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = temp;
    }
}

/*
 * Runs an AppLovin MAX banner as a bidding adapter. init creates one MaxAdView, stops its auto
 * refresh and hides the banner. bidQueryPrice loads that view, waiting on a timer while the
 * AppLovin SDK is uninitialized, and the load result comes back as a bid price or a price error.
 * Preloading only reports the ad as loaded, and showing attaches the same view. Hiding or a failed
 * display reports the banner closed, and paid revenue goes to Adjust.
 */
package com.facebook.appevents.a.adapter.MAX;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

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
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdBannerCfg;

import java.util.Timer;
import java.util.TimerTask;

import ads.AdLogger;

import bidding.BiddingHelper;

public class AdAdapterBannerMax extends AdAdapterBanner implements IAdBidding, MaxAdViewAdListener, MaxAdRevenueListener {
	private AdAdapterBannerAmazonBid amazonBid;

	//获取AdView
	private MaxAdView createAdView() {
		// Both axes use the configured banner scale, and this adapter is the view's ad and revenue
		// listener, so every MAX callback for the view lands in the methods below.
		MaxAdView adView = new MaxAdView(adapterKey, activity);
		adView.setListener(this);
		adView.setScaleX(AdBannerCfg.getBannerScale());
		adView.setScaleY(AdBannerCfg.getBannerScale());
		adView.setRevenueListener(this);
		adView.setBackgroundColor(Color.TRANSPARENT);
		return adView;
	}

	private MaxAdView adView;

	//重载Activity完成初始化
	@Override
	public void init(Activity activity, String adapterKey, String adId, int adType) {
		super.init(activity, adapterKey, adId, adType);
		AdLogger.info("\u3010AD\u3011", "MAX Bidding Banner : " + adId + " : init");
		adView = createAdView();
		adView.setExtraParameter("allow_pause_auto_refresh_immediately","true");
		// With auto refresh stopped, the view loads only when internalBid calls loadAd.
		adView.stopAutoRefresh();
		AdAdapterBannerAmazonBid.setMaxAd(adView);
		hideBanner();
	}

	//预加载，并不直接开始显示
	@Override
	protected void preloadCacheAd() {
		onSdkAdStartLoading();
		onSdkAdLoaded();
	}

	//直接开始显示
	@Override
	protected void showCurrentAd() {
		// The active container is cleared before the single adView is added to adViewLayout.
		// Showing is reported here because onAdDisplayed does nothing for the banner.
		removeView();
		addView();
		adLayout.setVisibility(View.VISIBLE);
		onSdkAdShowing();
	}

	@Override
	protected void swap() {
	}

	protected void removeView() {
		if (!isBannerWithBackgroundImage()) {
			adViewLayout.removeAllViews();
		} else {
			adViewBgLayout.removeAllViews();
		}
	}

	protected void addView() {
		adViewLayout.addView(adView);
	}


	@Override
	public void onAdLoaded(@NonNull MaxAd ad) {
		// getRevenue is per impression, so multiplying by 1000 gives a per-thousand price: 0.0025
		// becomes 2.5.
		OnSdkPriceReady((float) ad.getRevenue() * 1000);
		OnGotNetworkInfo(ad.getNetworkName()+" " + ad.getNetworkPlacement());
	}

	@Override
	public void onAdDisplayed(@NonNull MaxAd ad) {

	}

	@Override
	public void onAdRevenuePaid(@NonNull MaxAd ad) {
		// Each paid impression is sent to Adjust in USD, with its network, ad unit and placement.
		AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
		adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
		adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
		adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
		adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
		Adjust.trackAdRevenue(adjustAdRevenue);
	}

	@Override
	public void onAdClicked(@NonNull MaxAd ad) {
		onSdkAdClicked();
	}

	@Override
	public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
		// Only a price query loads here, so its failure is the query's price error.
		OnSdkPriceError(error.getMessage());
	}

	@Override
	public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
		onSdkAdClosed();
	}

	@Override
	public void onAdHidden(@NonNull MaxAd ad) {
		onSdkAdClosed();
	}

	@Override
	public void onAdExpanded(@NonNull MaxAd ad) {

	}

	@Override
	public void onAdCollapsed(@NonNull MaxAd ad) {

	}

	@Override
	public void destructCallback() {
	}

	@Override
	public void notifyLoss(float priceToWinner) {
	}

	@Override
	public void notifyWin(float priceToLoser) {

	}

	//SDK未初始化时每3秒重试，最多3次
	private void internalBid(final int retry) {
		// Calls with retry 0, 1 and 2 each schedule another check 3 seconds later, and a call with
		// retry 3 fails the query, so the SDK gets about 9 seconds. Retried loads run on the timer
		// thread.
		if (AppLovinSdk.getInstance(activity).isInitialized()) {
			adView.loadAd();
		} else {
			if (retry < 3) {
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						// The timer ends with its one task, so no thread is left behind.
						timer.cancel();
						//对Bid报价进行重试
						AdAdapterBannerMax.this.internalBid(retry + 1);
					}
				};
				timer.schedule(task, 3000L);
			} else {
				OnSdkPriceError("AppLovinSdk isn't initialized");
			}
		}
	}

	@Override
	public void bidQueryPrice(float price) {
		BiddingHelper.queryPrice(this, price);
	}

	@Override
	public void bidQueryPrice() {
		// With no view there is nothing to load, so the query fails at once instead of retrying.
		if (adView == null) {
			OnSdkPriceError("interstitialAd is null");
		} else {
			internalBid(0);
		}
	}
}

/*
 * Runs an AppLovin MAX interstitial as a bidding adapter. init creates the MaxInterstitialAd with
 * this class as its ad and revenue listener. bidQueryPrice loads it, retrying while the AppLovin
 * SDK is uninitialized, and onAdLoaded turns the result into a bid price while onAdLoadFailed
 * turns a failure into a price error. show then displays the loaded ad, display and close events
 * map onto the base adapter's callbacks, and paid revenue goes to Adjust.
 */
package com.facebook.appevents.a.adapter.MAX;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterInterstitialAmazonBid;
import com.facebook.appevents.a.bidding.IAdBidding;

import java.util.Timer;
import java.util.TimerTask;

import ads.AdLogger;

import bidding.BiddingHelper;

public class AdAdapterInterstitialMax extends AdAdapter implements IAdBidding, MaxAdListener, MaxAdRevenueListener {
	private AdAdapterInterstitialAmazonBid amazonBid;

	private MaxInterstitialAd interstitialAd;

	//重载Activity完成初始化
	@Override
	public void init(Activity activity, String adapterKey, String adId, int adType) {
		super.init(activity, adapterKey, adId, adType);
		AdLogger.info("\u3010AD\u3011", "MAX Bidding Banner : " + adId + " : init");
		interstitialAd = new MaxInterstitialAd(adapterKey, activity);
		interstitialAd.setListener(this);
		interstitialAd.setRevenueListener(this);
		AdAdapterInterstitialAmazonBid.setMaxAd(interstitialAd);
	}

	//预加载，并不直接开始显示
	@Override
	public void preload() {
		// No load happens here. The ad is reported as loaded at once, and the real load comes from
		// bidQueryPrice.
		onSdkAdStartLoading();
		onSdkAdLoaded();
	}

	//直接开始显示
	@Override
	public void show() {
		// With no ad object, the show ends at once and is reported as closed.
		if (interstitialAd == null) {
			onSdkAdClosed();
		} else {
			interstitialAd.showAd(activity);
		}
	}

	@Override
	public void onAdLoaded(@NonNull MaxAd ad) {
		// Revenue per impression times 1000 gives the bid price per thousand: 0.004 becomes 4.0.
		OnSdkPriceReady((float) ad.getRevenue() * 1000);
		OnGotNetworkInfo(ad.getNetworkName()+" " + ad.getNetworkPlacement());
	}

	@Override
	public void onAdDisplayed(@NonNull MaxAd ad) {
		// Unlike the banner, showing is reported only once MAX confirms the display.
		onSdkAdShowing();
	}

	@Override
	public void onAdRevenuePaid(@NonNull MaxAd ad) {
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
		// A failed display and a hidden ad both report closed.
		onSdkAdClosed();
	}

	@Override
	public void onAdHidden(@NonNull MaxAd ad) {
		onSdkAdClosed();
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
	void internalBid(final int retry) {
		// Checks run at retry 0 to 3 with 3-second waits between them, about 9 seconds in all,
		// before the query fails. The later checks run on the timer thread.
		if (AppLovinSdk.getInstance(activity).isInitialized()) {
			interstitialAd.loadAd();
		} else {
			if (retry < 3) {
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						// The timer ends with its one task, so no thread is left behind.
						timer.cancel();
						AdAdapterInterstitialMax.this.internalBid(retry + 1);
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
		// A missing ad fails the query at once instead of retrying.
		if (interstitialAd == null) {
			OnSdkPriceError("interstitialAd is null");
		} else {
			internalBid(0);
		}
	}
}

/*
 * Runs an AppLovin MAX rewarded ad as a bidding adapter. init takes the rewarded ad for the unit
 * and makes this class its ad and revenue listener. bidQueryPrice loads it, retrying while the
 * AppLovin SDK is uninitialized, and the load result becomes a bid price or a price error. show
 * clears a reward flag that onUserRewarded sets. onAdHidden reads that flag to report either a
 * reward or a plain close.
 */
package com.facebook.appevents.a.adapter.MAX;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import java.util.Timer;
import java.util.TimerTask;

import ads.AdLogger;

import bidding.BiddingHelper;

public class AdAdapterVideoMax extends AdAdapter implements IAdBidding, MaxRewardedAdListener, MaxAdRevenueListener {
	private MaxRewardedAd rewardedAd;
	private boolean isAdRewardGot = false;

	//重载Activity完成初始化
	@Override
	public void init(Activity activity, String adapterKey, String adId, int adType) {
		super.init(activity, adapterKey, adId, adType);
		AdLogger.info("\u3010AD\u3011", "MAX Bidding Banner : " + adId + " : init");
		rewardedAd = MaxRewardedAd.getInstance(adapterKey, activity);
		rewardedAd.setListener(this);
		rewardedAd.setRevenueListener(this);
	}

	//预加载，并不直接开始显示
	@Override
	public void preload() {
		onSdkAdStartLoading();
		// This only reports the ad as loaded. The actual load is started by bidQueryPrice.
		onSdkAdLoaded();
	}

	//直接开始显示
	@Override
	public void show() {
		// The flag is reset before each show, so a reward from the previous ad cannot count for
		// this one.
		isAdRewardGot = false;
		if (rewardedAd == null) {
			onSdkAdClosed();
		} else {
			rewardedAd.showAd(activity);
		}
	}

	@Override
	public void onAdLoaded(@NonNull MaxAd ad) {
		// Per-impression revenue becomes a price per thousand: 0.01 becomes 10.0.
		OnSdkPriceReady((float) ad.getRevenue() * 1000);
		OnGotNetworkInfo(ad.getNetworkName()+" " + ad.getNetworkPlacement());
	}

	@Override
	public void onAdDisplayed(@NonNull MaxAd ad) {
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
		onSdkAdClosed();
	}

	@Override
	public void onAdHidden(@NonNull MaxAd ad) {
		// When the user was rewarded, the reward is reported in place of the close, so exactly one
		// of the two callbacks fires for each hidden ad.
		if (isAdRewardGot) {
			onSdkVideoAdRewardGot();
		} else {
			onSdkAdClosed();
		}
	}


	@Override
	public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
		// This only sets the flag. The reward is reported later, when the ad is hidden.
		isAdRewardGot = true;
	}

	@Override
	public void destructCallback() {
		if (rewardedAd != null) {
			// Once the reference is dropped, show reports closed and bidQueryPrice fails instead
			// of using the ad.
			rewardedAd = null;
		}
	}

	@Override
	public void notifyLoss(float priceToWinner) {
	}

	@Override
	public void notifyWin(float priceToLoser) {

	}

	//SDK未初始化时每3秒重试，最多3次
	void internalBid(final int retry) {
		// The retry schedule matches the other MAX adapters: up to three 3-second waits, then a
		// price error.
		if (AppLovinSdk.getInstance(activity).isInitialized()) {
			rewardedAd.loadAd();
		} else {
			if (retry < 3) {
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						// The timer ends with its one task, so no thread is left behind.
						timer.cancel();
						AdAdapterVideoMax.this.internalBid(retry + 1);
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
		if (rewardedAd == null) {
			OnSdkPriceError("interstitialAd is null");
		} else {
			internalBid(0);
		}
	}
}

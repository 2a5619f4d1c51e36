/*
 * Loads and shows a Google Mobile Ads rewarded video from a bidding token, in the same way as the
 * interstitial bid adapter. preload(token) stores the loaded ad, attaches its full-screen callback
 * and reports it loaded. show() plays it with a reward listener that only sets isAdRewardGot. On
 * dismissal that flag decides between onSdkVideoAdRewardGot and onSdkAdClosed, so each dismissal
 * sends exactly one of the two. isHangUp, set by destructCallback, makes load callbacks after
 * destruction do nothing.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.AdLogger;

import bidding.BiddingHelper;

public class AdAdapterVideoAdmobBid extends AdAdapter implements IAdBidding {

    /**
     * Null before a load succeeds and after load failure, show failure or dismissal; show() checks
     * it.
     */
    private RewardedAd rewardedVideoAd;
    /**
     * Set by the reward callback during play and read on dismissal. It is reset only by preload.
     */
    private boolean isAdRewardGot = false;
    private boolean isHangUp = false;

    @Override
    public void bidQueryPrice() {

    }

    @Override
    public void bidQueryPrice(float price) {
        BiddingHelper.queryPrice(this, price);
    }

    @Override
    public void notifyWin(float payPrice) {

    }

    @Override
    public void notifyLoss(float secondPrice) {

    }

    @Override
    public void destructCallback() {
        logMessage("Destruct Callback");
        isHangUp = true;
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void preload(String token) {
        isHangUp = false;
        // Clearing the reward here keeps a reward earned on an earlier ad from counting for the
        // next one.
        isAdRewardGot = false;
        onSdkAdStartLoading();
        AdRequest request = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                .setAdString(token)
                .build();
        RewardedAd.load(activity.getApplicationContext(), adId, request,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        // After destructCallback the loaded ad is ignored and never stored.
                        if (isHangUp) return;

                        logMessage("Loaded.");
                        rewardedVideoAd = rewardedAd;
                        // attachRewardListener uses rewardedVideoAd without a null check, so it
                        // must follow the assignment.
                        attachRewardListener();
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        if (isHangUp) return;

                        logMessage(" Failed to load. errorMsg : " + adError.getMessage());
                        rewardedVideoAd = null;
                        onSdkAdLoadError(
                                adError.getCode() == AdRequest.ERROR_CODE_NO_FILL,
                                "【" + adError.getCode() + "】" + adError.getMessage()
                        );
                    }
                });

    }

    @Override
    public void show() {
        super.show();

        if (rewardedVideoAd != null) {
            onSdkAdShowing();
            // The reward callback records the reward only; it is reported on dismissal.
            rewardedVideoAd.show(activity, adReward -> {
                logMessage("Earned the reward.");
                isAdRewardGot = true;
            });
        } else {
            onSdkAdClosed();
            logMessage("Closed.");
        }
    }

    private void attachRewardListener() {
        rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                logMessage("Clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                logMessage("Dismissed.");
                rewardedVideoAd = null;
                // A rewarded view ends with onSdkVideoAdRewardGot instead of onSdkAdClosed, not
                // with both.
                if (isAdRewardGot) {
                    onSdkVideoAdRewardGot();
                } else {
                    onSdkAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A failed show counts as a close without reward, whatever isAdRewardGot holds.
                rewardedVideoAd = null;
                logMessage("Failed To Show, Close Ad.");
                onSdkAdClosed();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                logMessage("Show.");
                onPauseGameByAd();
            }

            @Override
            public void onAdImpression() {
                logMessage("Ad recorded an impression.");
            }

        });
    }


    private void logMessage(String msg) {
        AdLogger.info(
                "",
                "AdMob Bid Video: " + adId + " : " + msg);
    }

    /**
     * Builds a bundle holding the video bid ad type number and this adapter's ad unit id.
     */
    private Bundle makeFirebaseParam() {
        Bundle bundle = new Bundle();
        bundle.putInt("ad_type", AdType.Admob_Bid_Video.getType());
        bundle.putString("ad_id", adId);
        return bundle;
    }

}

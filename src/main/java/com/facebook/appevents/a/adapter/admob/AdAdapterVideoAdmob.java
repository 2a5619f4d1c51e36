/*
 * Loads and shows AdMob rewarded video ads for one ad unit and reports each stage to the AdAdapter
 * base. Either preload overload starts an asynchronous RewardedAd.load. On success it stores the
 * ad in rewardedVideoAd, attaches the full-screen callback and the paid-event listener, then calls
 * onSdkAdLoaded. show() resets the reward flag and plays the ad; the reward listener only sets
 * that flag. The dismissal callback then reads the flag and reports either the reward or a plain
 * close. The ad reference is cleared on dismissal, on show failure, on load failure and on
 * release, so each new show needs a fresh preload.
 */
package com.facebook.appevents.a.adapter.admob;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.AdLogger;

public class AdAdapterVideoAdmob extends AdAdapter implements OnPaidEventListener {



  /**
   * Package-visible reference to the loaded rewarded ad; null when nothing is ready to show.
   */
  RewardedAd rewardedVideoAd;
  /**
   * Written by the reward listener during the current show and read at dismissal to choose between
   * the reward hook and the close hook.
   */
  private boolean isAdRewardGot = false;

  @Override
  public void preload(String eventTokenFromADP) {
    AdLogger.info("【AD】", "AdMob Video : " + adId + " : start preload with token");
    // Token extras are bound to the AdMobAdapter network and tagged with is_hybrid_setup; apart
    // from these and the request agent, the flow matches preload().
    Bundle bundle = new Bundle();
    bundle.putString("placement_req_id", eventTokenFromADP);
    bundle.putBoolean("is_hybrid_setup", true);
    AdRequest adRequest = new AdRequest.Builder().setRequestAgent("gbid_for_inhouse").addNetworkExtrasBundle(AdMobAdapter.class,
        bundle).build();
    RewardedAd.load(this.activity, this.adId,
        adRequest, new RewardedAdLoadCallback() {
          @Override
          public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            AdLogger.info("【AD】", "AdMob Video : " + adId + " : Loaded.");
            AdAdapterVideoAdmob.this.rewardedVideoAd = rewardedAd;
            // setRewardAdListener dereferences rewardedVideoAd without a null check, so the
            // assignment above must come first.
            setRewardAdListener();
            AdAdapterVideoAdmob.this.rewardedVideoAd.setOnPaidEventListener(AdAdapterVideoAdmob.this);
            AdAdapterVideoAdmob.this.onSdkAdLoaded();
          }

          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            AdLogger.info("【AD】", "AdMob Video : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
            // Clearing here makes a later show() close immediately. The first hook argument is
            // true only for the no-fill code, so code 0 with message "Internal error" gives false
            // and "【0】Internal error".
            AdAdapterVideoAdmob.this.rewardedVideoAd = null;
            // error code 3: no fill
            AdAdapterVideoAdmob.this.onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL,
                "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
          }
        });

    // Issued after the load request, so it usually precedes either load callback.
    onSdkAdStartLoading();
  }


  @Override
  public void release() {
    // Drops the reference only; a pending load is not cancelled and could still set the field when
    // it completes.
    this.rewardedVideoAd = null;
    AdLogger.info("【AD】", "AdMob Video : " + adId + " :Release admob video resource.");
  }


  @Override
  public void show() {
    super.show();
    if (this.rewardedVideoAd != null) {
      this.onSdkAdShowing();
      // Reset before every show so that a reward earned in an earlier play cannot carry over into
      // this one.
      isAdRewardGot = false;
      this.rewardedVideoAd.show(activity, new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
          AdLogger.info("【AD】", "AdMob Video : " + adId + " : Earned the reward.");
          // Only records the reward; the game is told about it when the ad is dismissed.
          isAdRewardGot = true;
        }
      });
    } else {
      this.onSdkAdClosed();
      AdLogger.info("【AD】", "AdMob Video : " + adId + " : Closed.");
    }
  }

  private void setRewardAdListener()
  {
    this.rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
      @Override
      public void onAdDismissedFullScreenContent() {
        AdLogger.info("【AD】", "AdMob Video : " + adId + " : Dismissed.");
        rewardedVideoAd = null;
        // Exactly one hook fires per dismissal. If the reward was earned, onSdkVideoAdRewardGot is
        // called and the method returns; otherwise onSdkAdClosed is called. For example, a user
        // who closes the ad before earning the reward leaves the flag false and gets only the
        // close.
        if (isAdRewardGot) {
          onSdkVideoAdRewardGot();
          return;
        }
        onSdkAdClosed();

      }

      @Override
      public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // A show failure always reports a plain close and never checks the reward flag.
        rewardedVideoAd = null;
        AdLogger.info("【AD】", "AdMob Video : " + adId + " : Failed To Show, Close Ad.");
          onSdkAdClosed();
      }

      @Override
      public void onAdShowedFullScreenContent() {
        AdLogger.info("【AD】", "AdMob Video : " + adId + " : Show.");
        onPauseGameByAd();
      }

      @Override
      public void onAdImpression() {
        AdLogger.info("【AD】", "AdMob Video : " + adId + " : Ad recorded an impression.");
      }

      @Override
      public void onAdClicked() {
        onSdkAdClicked();

        onPauseGameByAd();
        AdLogger.info("【AD】", "AdMob Video : " + adId + " : Clicked.");
      }
    });
  }



  @Override
  public void onPaidEvent(@NonNull AdValue adValue) {

    // Relies on rewardedVideoAd still being set when the SDK delivers the paid event, since both
    // the unit id and the response info come from it.
    AdAdapterAdmob.onPaidEvent(adValue, this.rewardedVideoAd.getAdUnitId(),
        this.adapterKey, this.rewardedVideoAd.getResponseInfo()
    );
  }

  @Override
  public void preload() {
    AdLogger.info("【AD】", "AdMob Video : " + this.adId + " : start preload");
    // A plain request with no extras or request agent; everything after it matches the token
    // overload.
    AdRequest adRequest = new AdRequest.Builder().build();
    RewardedAd.load(this.activity, this.adId,
        adRequest, new RewardedAdLoadCallback() {
          @Override
          public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            AdLogger.info("【AD】", "AdMob Video : " + adId + " : Loaded.");
            AdAdapterVideoAdmob.this.rewardedVideoAd = rewardedAd;
            setRewardAdListener();
            AdAdapterVideoAdmob.this.rewardedVideoAd.setOnPaidEventListener(AdAdapterVideoAdmob.this);
            AdAdapterVideoAdmob.this.onSdkAdLoaded();
          }

          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            AdLogger.info("【AD】", "AdMob Video : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
            AdAdapterVideoAdmob.this.rewardedVideoAd = null;
            // error code 3: no fill
            AdAdapterVideoAdmob.this.onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL,
                "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
          }
        });

    this.onSdkAdStartLoading();
  }

}

/*
 * Loads and shows AdMob interstitial ads for one ad unit, reporting each stage to the AdAdapter
 * base through its onSdk* hooks. Either preload overload starts an asynchronous
 * InterstitialAd.load. On success, the returned ad is stored in the interstitialAd field, given a
 * full-screen callback and a paid-event listener, and reported as loaded. show() plays the stored
 * ad, or reports a close at once when none is held. The field is cleared on dismissal, on show
 * failure, on load failure and on release, so a fresh preload is needed before each new show.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.AdLogger;

public class AdAdapterInterstitialAdmob extends AdAdapter implements OnPaidEventListener {
  /**
   * Holds the last successfully loaded ad; null means nothing is ready, which show() turns into an
   * immediate close.
   */
  private InterstitialAd interstitialAd = null;


  @Override
  public void show() {
    // The base show() runs first, before the null check, on both branches.
    super.show();
    if (this.interstitialAd != null) {
      this.onSdkAdShowing();
      this.interstitialAd.show(this.activity);
    } else {
      // With no loaded ad, the close hook fires right away so the caller's show flow still
      // completes instead of waiting on SDK callbacks.
      this.onSdkAdClosed();
      AdLogger.info("【AD】", "AdMob Interstitial : " + this.adId + " : Closed");
    }
  }

  /**
   * Must run after interstitialAd has been assigned; with a null field it attaches nothing, and no
   * dismissal, failure or click events would be reported.
   */
  private void setInterstitialAdListener() {
    if (this.interstitialAd != null) {
      this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
          AdLogger.info("【AD】", "AdMob Interstitial : " + adId + " : Dismissed.");
          // Cleared before onSdkAdClosed, so any show() reached from that hook finds no ad and
          // closes until a new preload finishes.
          interstitialAd = null;
          onSdkAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
          interstitialAd = null;
          super.onAdFailedToShowFullScreenContent(adError);
          AdLogger.info("【AD】", "AdMob Interstitial : " + adId + " : Failed To Show, Close Ad.");
          onSdkAdClosed();
        }

        @Override
        public void onAdShowedFullScreenContent() {
          AdLogger.info("【AD】", "AdMob Interstitial : " + adId + " : Show.");

          onPauseGameByAd();
        }

        @Override
        public void onAdImpression() {
          AdLogger.info("【AD】", "AdMob Interstitial : " + adId + " : Ad recorded an impression.");
        }

        @Override
        public void onAdClicked() {
          onSdkAdClicked();

          // A click pauses the game as well, just as the ad appearing does in
          // onAdShowedFullScreenContent.
          onPauseGameByAd();
          AdLogger.info("【AD】", "AdMob Interstitial : " + adId + " : Clicked.");
        }
      });
    }

  }

  @Override
  public void onPaidEvent(@NonNull AdValue adValue) {
    // Reads the unit id and response info from the held ad, so interstitialAd must still be set
    // when the SDK delivers the paid event.
    AdAdapterAdmob.onPaidEvent(adValue, this.interstitialAd.getAdUnitId(), this.adapterKey,
        this.interstitialAd.getResponseInfo());
  }


  @Override
  public void preload(String eventTokenFromADP) {
    AdLogger.info("【AD】", "AdMob Interstitial : " + adId + " : start preload with token");
    // The token travels as placement_req_id in extras bound to the AdMobAdapter network, alongside
    // is_hybrid_setup. These extras and the request agent are the only ways this overload differs
    // from preload().
    Bundle bundle = new Bundle();
    bundle.putString("placement_req_id", eventTokenFromADP);
    bundle.putBoolean("is_hybrid_setup", true);
    AdRequest adRequest =
        new AdRequest.Builder().setRequestAgent("gbid_for_inhouse").addNetworkExtrasBundle(
            AdMobAdapter.class, bundle).build();

    InterstitialAd.load(this.activity, this.adId,
        adRequest, new InterstitialAdLoadCallback() {
          @Override
          public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            AdAdapterInterstitialAdmob.this.interstitialAd = interstitialAd;
            AdLogger.info("【AD】", "AdMob Interstitial : " + adId + " : Loaded.");


            setInterstitialAdListener();
            interstitialAd.setOnPaidEventListener(AdAdapterInterstitialAdmob.this);
            AdAdapterInterstitialAdmob.this.onSdkAdLoaded();
          }

          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            AdLogger.info("【AD】", "AdMob Interstitial : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
            // The first argument to onSdkAdLoadError is true only for the no-fill code. For
            // example, code 2 with message "Network error" gives false and the text "【2】Network
            // error".
            interstitialAd = null;
            // error code 3: no fill
            AdAdapterInterstitialAdmob.this.onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL,
                "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
          }
        });
    // Called right after the load is requested; because load is asynchronous, this normally runs
    // before onAdLoaded or onAdFailedToLoad.
    onSdkAdStartLoading();
  }


  @Override
  public void preload() {
    AdLogger.info("【AD】", "AdMob Interstitial : " + adId + " : start preload");
    AdRequest adRequest = new AdRequest.Builder().build();
    InterstitialAd.load(this.activity, this.adId,
        adRequest, new InterstitialAdLoadCallback() {
          @Override
          public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            AdAdapterInterstitialAdmob.this.interstitialAd = interstitialAd;
            AdLogger.info("【AD】", "AdMob Interstitial : " + adId + " : Loaded.");

            setInterstitialAdListener();
            interstitialAd.setOnPaidEventListener(AdAdapterInterstitialAdmob.this);
            AdAdapterInterstitialAdmob.this.onSdkAdLoaded();
          }

          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            AdLogger.info("【AD】", "AdMob Interstitial : " + adId + " : Failed to load. errorMsg : " + loadAdError.getMessage());
            interstitialAd = null;
            // error code 3: no fill
            AdAdapterInterstitialAdmob.this.onSdkAdLoadError(loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL,
                "【" + loadAdError.getCode() + "】" + loadAdError.getMessage());
          }
        });
    // As in the token overload, the start-loading hook follows the load request.
    this.onSdkAdStartLoading();
  }


  @Override
  public void release() {
    // Only drops the reference: a load already in progress is not cancelled, and its onAdLoaded
    // would store a new ad.
    this.interstitialAd = null;
    AdLogger.info("【AD】", "AdMob Interstitial : " + adId + " : Release admob interstitial resource.");
  }

}

/*
 * Loads and shows a full-screen Google Mobile Ads interstitial from a bidding token.
 * preload(token) loads a token-carrying request. On success it stores the ad, attaches a
 * FullScreenContentCallback and fires onSdkAdLoaded. show() then displays that ad, or reports a
 * close at once when none is held. The shared interstitialAd field is cleared on load failure,
 * show failure and dismissal, so a finished ad is not shown again. isHangUp, set by
 * destructCallback and cleared per preload, makes load callbacks that arrive after destruction do
 * nothing.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.AdLogger;

import bidding.BiddingHelper;

public class AdAdapterInterstitialAdmobBid extends AdAdapter implements IAdBidding {

    /**
     * Null until a load succeeds and again after failure or dismissal; show() decides what to do
     * from this field alone.
     */
    private InterstitialAd interstitialAd = null;
    /**
     * Once true, both load callbacks return at once without touching state or calling the base
     * class.
     */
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
        // Reset first so the result of this new load is handled even after an earlier destruct.
        isHangUp = false;
        onSdkAdStartLoading();
        AdRequest request = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                .setAdString(token)
                .build();
        // Loading uses the application context, while showing needs the activity.
        InterstitialAd.load(activity.getApplicationContext(), adId, request,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // A late result is discarded: the ad is not kept and onSdkAdLoaded is not
                        // called.
                        if (isHangUp) return;

                        interstitialAd = ad;

                        logMessage("Loaded");
                        // attachInterstitialListener reads the field and does nothing while it is
                        // null, so it must run after the assignment.
                        attachInterstitialListener();
                        onSdkAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        if (isHangUp) return;

                        logMessage(" Failed to load. errorMsg : " + adError.getMessage());
                        interstitialAd = null;
                        // Code 3 (no fill) gives true; the text is the code in 【】 followed by the
                        // SDK message.
                        onSdkAdLoadError(
                                adError.getCode() == AdRequest.ERROR_CODE_NO_FILL,
                                "【" + adError.getCode() + "】" + adError.getMessage()
                        );
                    }
                });

    }

    @Override
    public void show() {
        // The base show runs before the outcome is known, on both branches.
        super.show();
        if (interstitialAd != null) {
            onSdkAdShowing();
            interstitialAd.show(activity);
        } else {
            // With nothing loaded, the show ends as a close at once, so no showing event is sent.
            onSdkAdClosed();
            logMessage("Closed.");
        }
    }

    private void attachInterstitialListener() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            logMessage(" Show.");
                            // Both the full-screen appearance and a click pause the game.
                            onPauseGameByAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Dropping the ad means a later show() takes the close branch instead
                            // of reusing this one.
                            interstitialAd = null;
                            logMessage("Failed To Show, Close Ad.");
                            onSdkAdClosed();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            logMessage("Dismissed.");
                            interstitialAd = null;
                            onSdkAdClosed();
                        }

                        @Override
                        public void onAdImpression() {
                            logMessage("Ad recorded an impression.");
                        }

                        @Override
                        public void onAdClicked() {
                            logMessage("Clicked.");
                            onSdkAdClicked();
                            onPauseGameByAd();
                        }
                    });
        }
    }

    private void logMessage(String msg) {
        AdLogger.info(
                "",
                "AdMob Bid Interstitial: " + adId + " : " + msg);
    }

    /**
     * Builds a bundle holding the interstitial bid ad type number and this adapter's ad unit id.
     */
    private Bundle makeFirebaseParam() {
        Bundle bundle = new Bundle();
        bundle.putInt("ad_type", AdType.Admob_Bid_Interstitial.getType());
        bundle.putString("ad_id", adId);
        return bundle;
    }

}

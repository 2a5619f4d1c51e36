/*
 * Wraps a single AdMob AdView as a banner for the AdAdapterBanner base. init builds the view, with
 * size and scale taken from AdBannerCfg, and hides the banner. One of the two preloadCacheAd
 * methods then loads into that same view, using either a plain request or a request that carries a
 * token. AdMob listener events become the base class's onSdk calls. showCurrentAd puts the view
 * into the plain or the background-image layout and makes the banner visible. Pause, resume,
 * destroy and release pass through to the AdView.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import ads.AdLogger;

public class AdAdapterBannerAdmob extends AdAdapterBanner implements OnPaidEventListener {

    private AdView adView;

    private AdView createAdView() {
        // Built once in init and reused for every load and show, so adId and adViewLayout must
        // already be set by super.init.
        AdView result = new AdView(activity);
        result.setAdUnitId(adId);
        result.setAdSize(AdBannerCfg.getAdmobBannerAdSize(activity, adViewLayout));
        result.setScaleX(AdBannerCfg.getBannerScale());
        result.setScaleY(AdBannerCfg.getBannerScale());
        // Keeps focus from reaching the ad's child views.
        result.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        result.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                AdLogger.info("【AD】", "AdMob Banner : " + adId + " : Clicked. Left Application");
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();

                // A click counts as a click and also pauses the game, in line with the Left
                // Application log above.
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                AdLogger.info("【AD】", "AdMob Banner : " + adId + " : Closed");
                super.onAdClosed();

                onSdkAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
                AdLogger.info("【AD】", "AdMob Banner : " + adId + " : Failed to load. errorMsg : " + adError.getMessage());
                super.onAdFailedToLoad(adError);

                // Only no-fill passes true as the first argument; every other error code passes
                // false and puts the code in the message.
                onSdkAdLoadError(adError.getCode() == AdRequest.ERROR_CODE_NO_FILL, "error " + adError.getCode());
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                AdLogger.info("【AD】", "AdMob Banner : " + adId + " : Loaded");
                super.onAdLoaded();

                onSdkAdLoaded();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                AdLogger.info("【AD】", "AdMob Banner : " + adId + " : Opened");
                super.onAdOpened();
            }
        });

        // Revenue from this view goes to onPaidEvent, which hands it to AdAdapterAdmob with this
        // view's unit id and response info.
        result.setOnPaidEventListener(this);

        return result;
    }

    private static void log(String tag, String message) {
        AdLogger.info("zglog", "AdAdapterBannerAdmob " + tag + " " + message);
    }

    protected void addView() {
        AdLogger.info("【AD】", "AdMob Banner : " + adId + " : Add View");
        // The container is chosen by isBannerWithBackgroundImage; removeView uses the same test,
        // so adding and clearing always act on the same layout.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.addView(adView);
        } else {
            adViewBgLayout.addView(adView);
        }
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        AdLogger.info("【AD】", "AdMob Banner : " + adId + " : init");
        adView = createAdView();
        hideBanner();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The view is detached from any parent that holds it before destroy, so no layout is
            // left holding a destroyed view.
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        AdAdapterAdmob.onPaidEvent(adValue, adView.getAdUnitId(), adapterKey, adView.getResponseInfo());
    }

    @Override
    public void onPause() {
        // Pause and resume are mirrored: the view is paused before the base pauses and resumed
        // after the base resumes.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void preloadCacheAd(String token) {
        Bundle extras = new Bundle();
        extras.putString("placement_req_id", token);
        extras.putBoolean("is_hybrid_setup", true);
        AdRequest request = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        onSdkAdStartLoading();
        adView.loadAd(request);
        AdLogger.info("【AD】", "AdMob Banner : " + adId + " : start preload with token");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void release() {
        if (adView != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adView.destroy();
            AdLogger.info("【AD】", "AdMob Banner : " + adId + " : Release admob banner resource.");
        }
    }

    protected void removeView() {
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
        } else {
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    protected void showCurrentAd() {
        // Clearing the container first means addView never gets a view that already has this
        // layout as its parent, which Android rejects with an exception.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        AdLogger.info("【AD】", "AdMob Banner : " + adId + " : Show");
        onSdkAdShowing();
    }

    @Override
    protected void swap() {
    }

    @Override
    protected void preloadCacheAd() {
        // A plain request without network extras; as in the token variant, the start of loading is
        // reported before loadAd.
        AdRequest request = new AdRequest.Builder().build();
        onSdkAdStartLoading();
        adView.loadAd(request);
        AdLogger.info("【AD】", "AdMob Banner : " + adId + " : start preload");
    }
}

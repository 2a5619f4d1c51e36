/*
 * Loads and shows a Google Mobile Ads banner from a bidding token. init builds one AdView, wires
 * its AdListener to the base banner callbacks, and hides the banner. preloadCacheAd(token) loads a
 * token-carrying request into that same view. showCurrentAd later moves the view into the visible
 * container. The isHangUp flag is set by destructCallback and cleared by each token preload. While
 * it is set, the listener only logs load results, so results arriving after destruction reach no
 * callback.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ads.AdLogger;

import bidding.BiddingHelper;

public class AdAdapterBannerAdmobBid extends AdAdapterBanner implements IAdBidding {

    /**
     * The one view used for every load and show. It is created once in init, so its ad unit, size
     * and scale are fixed from then on.
     */
    AdView adView;
    /**
     * While true, load success and failure are only logged and never forwarded to the base class.
     */
    boolean isHangUp = false;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        AdLogger.info("\u3010AD\u3011", "AdMob Bidding Banner : " + adId + " : init");
        // createAdView reads activity and adViewLayout for the ad size, so the base init has to
        // run first.
        adView = createAdView();
        hideBanner();
    }

    @Override
    protected void showCurrentAd() {
        // Emptying the container before adding detaches the AdView, so the same view is never
        // added twice to the same parent.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        logFor("SHOW");
        onSdkAdShowing();
    }

    protected void addView() {
        logFor("ADD VIEW");
        // removeView makes the same background-image test, so both methods act on the same
        // container while that answer stays unchanged.
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.addView(adView);
        } else {
            adViewBgLayout.addView(adView);
        }
    }

    protected void removeView() {
        logFor("REMOVE VIEW");
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
        } else {
            adViewBgLayout.removeAllViews();
        }
    }

    @Override
    protected void preloadCacheAd() {
        // Bid banners load only through the token overload; this one logs and requests nothing.
        logFor("Wrong Method Called! User preload(token)");
    }

    @Override
    protected void preloadCacheAd(String token) {
        // Cleared before the request so the callbacks of this new load are forwarded again.
        isHangUp = false;
        onSdkAdStartLoading();
        // The bid token goes in via setAdString, together with the request agent and the network
        // extras shared from AdAdapterAdmob.
        AdRequest request = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, AdAdapterAdmob.extras)
                .setAdString(token)
                .build();
        adView.loadAd(request);
    }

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
        logFor("Destruct");
        isHangUp = true;
    }

    @Override
    protected void swap() {
    }

    private AdView createAdView() {
        AdView _adView = new AdView(activity);
        _adView.setAdUnitId(adId);
        _adView.setAdSize(AdBannerCfg.getAdmobBannerAdSize(activity, adViewLayout));

        _adView.setScaleX(AdBannerCfg.getBannerScale());
        _adView.setScaleY(AdBannerCfg.getBannerScale());
        _adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        _adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                logFor("Closed");
                onSdkAdClosed();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // After destructCallback a late failure is dropped, so the base class never sees
                // an error for a destroyed banner.
                if (isHangUp) {
                    logFor("Hang up");
                    return;
                }
                logFor("Failed to load. errorMsg : " + adError.getMessage());
                // The flag is true only for the no-fill code; e.g. code 3 gives (true, "error 3"),
                // and any other code gives false.
                onSdkAdLoadError(
                        adError.getCode() == AdRequest.ERROR_CODE_NO_FILL,
                        "error " + adError.getCode()
                );
            }

            @Override
            public void onAdLoaded() {
                if (isHangUp) {
                    AdLogger.info("\u3010AD\u3011", "AdMob Bidding Banner Hang up: " + adId + " : Loaded");
                    return;
                }
                logFor("Loaded");
                onSdkAdLoaded();
            }

            @Override
            public void onAdOpened() {
                logFor("Opened");
            }

            @Override
            public void onAdClicked() {
                // A click is reported and also pauses the game.
                logFor("Clicked");
                onSdkAdClicked();
                onPauseGameByAd();
            }
        });
        return _adView;
    }

    private void logFor(String msg) {
        AdLogger.info(
                "",
                "AdMob Bid Banner: " + adId + " : " + msg);
    }

}

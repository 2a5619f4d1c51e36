/*
 * Shows banner ads from the Inneractive SDK through the AdAdapterBanner base class, using two ad
 * spots: bannerAd is the spot on screen and bannerAdCache is the one being loaded. preloadCacheAd
 * checks that the SDK is initialized, then builds a fresh spot with a view unit controller and
 * requests an ad. A successful request binds impression and click callbacks to that spot and
 * reports the load. swap exchanges the two spots, and showCurrentAd binds the current spot's view
 * into a layout and makes the ad layout visible. release and onDestroy destroy whichever spots
 * exist.
 */
package com.facebook.appevents.a.adapter.fyber;

import android.app.Activity;
import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import ads.AdLogger;

public class AdAdapterBannerFyber extends AdAdapterBanner
{
    /**
     * The spot whose view is bound into a layout; it is null until a swap moves a loaded spot in,
     * since swap is the only place that assigns it.
     */
    private InneractiveAdSpot bannerAd = null;
    /**
     * The spot for the next ad; each preload destroys and replaces it, and swap trades it with
     * bannerAd.
     */
    private InneractiveAdSpot bannerAdCache = null;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType)
    {
        super.init(activity, adapterKey, adId, adType);

        initialFyberBanner();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Both spots are destroyed after the base class cleanup; either may still be null if no
        // preload or swap has happened yet.
        if (bannerAd != null)
        {
            bannerAd.destroy();
        }

        if (bannerAdCache != null)
        {
            bannerAdCache.destroy();
        }
    }

    private void initialFyberBanner()
    {
        // Setup only hides the banner through the base class; no spot is created until
        // preloadCacheAd runs.
        hideBanner();
    }

    private void preloadFyberBanner()
    {
        // The spot this replaces (after a swap, the one shown before) is no longer used.
        if (bannerAdCache != null)
        {
            bannerAdCache.destroy();
        }
        // Create a new ad spot object
        bannerAdCache = InneractiveAdSpotManager.get().createSpot();
        // Create a banner ad controller
        InneractiveAdViewUnitController mAdViewController = new InneractiveAdViewUnitController();
        // Add the banner controller to the ad spot
        bannerAdCache.addUnitController(mAdViewController);
        // Create a new ad request using the adapter key
        InneractiveAdRequest request = new InneractiveAdRequest(adapterKey);
        // Request an ad from the ad spot
        bannerAdCache.requestAd(request);
        // The request listener goes on bannerAdCache, the spot just created, so its callbacks
        // describe this load.
        bindRequestListener();
    }

    private void bindRequestListener()
    {
        InneractiveAdSpot.RequestListener requestListener=new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot)
            {
                // A null spot is reported as a load error, and no event listener is bound.
                if (adSpot == null)
                {
                    onSdkAdLoadError(false, "Fyber banner null when loaded");
                    return;
                }

                // Events are bound on the bannerAdCache field rather than the callback argument,
                // so the listener belongs to the spot that swap later moves into bannerAd.
                bindAdListener(bannerAdCache);
                onSdkAdLoaded();
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot,InneractiveErrorCode inneractiveErrorCode)
            {
                onSdkAdLoadError(false, "Fyber interstitial load fail error message : " + inneractiveErrorCode);
            }
        };
        bannerAdCache.setRequestListener(requestListener);
    }

    private void bindAdListener(InneractiveAdSpot ad)
    {
        // The cast relies on preloadFyberBanner having added an InneractiveAdViewUnitController to
        // this spot.
        InneractiveAdViewUnitController adViewController = (InneractiveAdViewUnitController)ad.getSelectedUnitController();

        // Receive impression and click callbacks through the view controller
        adViewController.setEventsListener(new InneractiveAdViewEventsListener() {

            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot)
            {
                onSdkAdShowing();
            }

            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot)
            {
                // A click reports the click and also pauses the game through the base class.
                onSdkAdClicked();
                onPauseGameByAd();
            }

            // Resize, collapse, expand, external-app, internal-browser and display-error events
            // are received but take no action.
            @Override
            public void onAdResized(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdCollapsed(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError)
            {

            }

            @Override
            public void onAdExpanded(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

            }
        });
    }

    @Override
    protected void swap()
    {
        // The spots are exchanged, not overwritten. The previously shown spot stays referenced as
        // bannerAdCache, so the next preload, release() or onDestroy() destroys it.
        InneractiveAdSpot ad = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = ad;
    }

    public void addView()
    {
        // showCurrentAd calls this only when bannerAd is non-null; a direct call before any swap
        // fails on the null spot.
        InneractiveAdViewUnitController adViewController = (InneractiveAdViewUnitController)bannerAd.getSelectedUnitController();

        // Plain banners go into adViewLayout and banners with a background image into
        // adViewBgLayout; the chosen layout is emptied first so it holds only this ad's view.
        if (!isBannerWithBackgroundImage())
        {
            adViewLayout.removeAllViews();
            adViewController.bindView(adViewLayout);
        }
        else
        {
            adViewBgLayout.removeAllViews();
            adViewController.bindView(adViewBgLayout);
        }
    }

    @Override
    protected void preloadCacheAd()
    {
        // If the SDK is not initialized, the load fails at once through onSdkAdLoadError, and
        // neither onSdkAdStartLoading nor a spot request happens.
        if (!InneractiveAdManager.wasInitialized())
        {
            onSdkAdLoadError(false,"sdk not initialized");
            return;
        }
        onSdkAdStartLoading();
        preloadFyberBanner();
    }

    @Override
    protected void showCurrentAd()
    {
        // With no spot swapped in yet, nothing is bound and the ad layout's visibility is left as
        // it was.
        if (bannerAd == null)
        {
            return;
        }

        addView();
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void release()
    {
        if (bannerAd != null)
        {
            bannerAd.destroy();
        }

        if (bannerAdCache != null)
        {
            bannerAdCache.destroy();
        }

        AdLogger.info("\u3010AD\u3011", "AFyber Banner : " + adId + " : Release fyber banner resource.");
        super.release();
    }
}

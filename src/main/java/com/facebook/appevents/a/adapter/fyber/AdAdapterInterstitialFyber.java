/*
 * Loads and shows full-screen interstitial ads from the Inneractive SDK, reporting each stage to
 * the AdAdapter base class. preload checks that the SDK is initialized, then replaces mSpot with a
 * new spot carrying a fullscreen unit controller with a video content controller. It then requests
 * an ad and attaches a request listener that reports load success or failure. show, on a ready
 * spot, binds an events listener and displays the ad on the activity; impressions, clicks and
 * dismissals map to the base class's showing, clicked and closed calls. release and onDestroy
 * destroy the spot and clear the reference.
 */
package com.facebook.appevents.a.adapter.fyber;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import ads.AdLogger;

public class AdAdapterInterstitialFyber extends AdAdapter
{
    /**
     * The one spot used for both loading and showing; it is null before the first preload and
     * after release or onDestroy.
     */
    private InneractiveAdSpot         mSpot = null;
    /**
     * Built with each new spot, then reassigned in show from the spot's selected unit controller
     * just before display.
     */
    private InneractiveFullscreenUnitController mController = null;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType)
    {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void preload()
    {
        // Without SDK initialization the load fails at once through onSdkAdLoadError, with no
        // onSdkAdStartLoading and no spot created.
        if (!InneractiveAdManager.wasInitialized())
        {
            onSdkAdLoadError(false, "sdk not initialized");
            return;
        }
        onSdkAdStartLoading();
        preloadFyberInterstitial();
    }

    @Override
    public void onDestroy()
    {
        if (mSpot != null)
        {
            mSpot.destroy();
            mSpot = null;
        }

        super.onDestroy();
    }

    private void preloadFyberInterstitial()
    {
        // Each preload replaces mSpot with a newly created spot, and destroys the one before.
        if (mSpot != null)
        {
            mSpot.destroy();
        }
        mSpot = InneractiveAdSpotManager.get().createSpot();

        // Create a full screen unit controller
        mController = new InneractiveFullscreenUnitController();

        // Create a video content controller, add it to the unit controller and add that to the ad spot.
        InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();
        mController.addContentController(videoContentController);
        mSpot.addUnitController(mController);

        // Create a new ad request using the adapter key
        InneractiveAdRequest request = new InneractiveAdRequest(adapterKey);

        // Request an ad from the ad spot
        mSpot.requestAd(request);
        bindRequestListener();
    }

    private void bindRequestListener()
    {
        InneractiveAdSpot.RequestListener requestListener=new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot)
            {
                // A null spot is reported as a load error instead of a load.
                if (adSpot == null)
                {
                    onSdkAdLoadError(false, "Fyber interstitial null when loaded");
                    return;
                }

                onSdkAdLoaded();
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot,InneractiveErrorCode inneractiveErrorCode)
            {
                onSdkAdLoadError(false, "Fyber interstitial load fail error message : " + inneractiveErrorCode);
            }
        };
        // Registered on the mSpot just created, so these results belong to the current request.
        mSpot.setRequestListener(requestListener);
    }

    @Override
    public void show()
    {
        // With no spot, show reports a close at once instead of displaying anything.
        if (mSpot == null)
        {
            onSdkAdClosed();
            return ;
        }

        // If the spot exists but is not ready, nothing is shown and no callback is fired.
        if(mSpot.isReady())
        {
            // The events listener is bound only here, right before display, on the controller the
            // spot selected.
            mController = (InneractiveFullscreenUnitController) mSpot.getSelectedUnitController();
            bindAdListener(mController);
            mController.show(activity);
        }
    }

    private void bindAdListener(InneractiveFullscreenUnitController controller)
    {
        controller.setEventsListener(new InneractiveFullscreenAdEventsListener() {
            @Override
            public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
                onSdkAdClicked();
                // Clicks also pause the game.
                onPauseGameByAd();
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                // Dismissal is the only event in this listener that reports the ad closed.
                onSdkAdClosed();
            }

            // External-app, display-error and internal-browser events take no action.
            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot)
            {

            }

            @Override
            public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
                // The game is paused on impression as well as on each click.
                onSdkAdShowing();
                onPauseGameByAd();
            }
        });
    }

    @Override
    public void release() {
        // Clearing the reference makes a later show report a close at once instead of using the
        // destroyed spot.
        if (mSpot != null)
        {
            mSpot.destroy();
            mSpot = null;
        }

        AdLogger.info("\u3010AD\u3011", "Fyber Interstitial : " + adId + " : Release fyber interstitial resource.");
        super.release();
    }
}

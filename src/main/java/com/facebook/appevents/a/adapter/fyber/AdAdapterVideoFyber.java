/*
 * Loads and shows rewarded full-screen video ads from the Inneractive SDK, in the same way as the
 * interstitial adapter, but it also tracks whether the reward was granted. preload checks SDK
 * initialization, clears isAdRewardGot, replaces mSpot with a new spot holding a fullscreen video
 * controller and requests an ad. show binds events and reward listeners on a ready spot and
 * displays it. The rewarded callback sets the flag, and on dismissal the flag decides whether the
 * base class receives a reward or a plain close.
 */
package com.facebook.appevents.a.adapter.fyber;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import ads.AdLogger;

public class AdAdapterVideoFyber extends AdAdapter
{
    private InneractiveAdSpot         mSpot = null;
    private InneractiveFullscreenUnitController mController = null;
    /**
     * Set by the rewarded callback and read on dismissal; only preload resets it, and only after
     * the SDK check passes.
     */
    private boolean isAdRewardGot = false;

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType)
    {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void preload()
    {
        if (!InneractiveAdManager.wasInitialized())
        {
            onSdkAdLoadError(false,"sdk not initialized");
            return;
        }
        // The reset comes before each load, so a reward from the ad shown last does not carry over
        // to the next one.
        isAdRewardGot = false;
        onSdkAdStartLoading();
        preloadFyberVideo();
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

    private void preloadFyberVideo()
    {
        // Each preload replaces mSpot with a newly created spot, and destroys the one before.
        if (mSpot != null)
        {
            mSpot.destroy();
        }
        // Each preload replaces mSpot with a newly created spot, and the one before has just been
        // destroyed.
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
                if(adSpot == null)
                {
                    onSdkAdLoadError(false, "Fyber video null when loaded");
                    return;
                }

                onSdkAdLoaded();
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode inneractiveErrorCode)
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
        // With no spot, show reports a close at once, and no reward is reported.
        if (mSpot == null)
        {
            onSdkAdClosed();
            return ;
        }

        // If the spot is not ready, nothing is shown and no callback is fired.
        if(mSpot.isReady())
        {
            // Both listeners are bound only here, right before display, on the controller the spot
            // selected.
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
                onPauseGameByAd();
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
                // If the viewer earns the reward and then dismisses, only onSdkVideoAdRewardGot is
                // called here; if the viewer dismisses before the reward, only onSdkAdClosed is
                // called.
                if(isAdRewardGot)
                {
                    onSdkVideoAdRewardGot();
                }
                else
                {
                    onSdkAdClosed();
                }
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

        // The rewarded callback only records the reward; it is reported when the ad is dismissed.
        controller.setRewardedListener(new InneractiveFullScreenAdRewardedListener() {
            @Override
            public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
                isAdRewardGot = true;
            }
        });
    }

    @Override
    public void release()
    {
        // Clearing the reference makes a later show report a close at once instead of using the
        // destroyed spot.
        if (mSpot != null)
        {
            mSpot.destroy();
            mSpot = null;
        }

        AdLogger.info("\u3010AD\u3011", "Fyber Video : " + adId + " : Release fyber vedio resource.");
        super.release();
    }
}

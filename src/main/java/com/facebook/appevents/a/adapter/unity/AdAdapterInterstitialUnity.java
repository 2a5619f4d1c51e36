package com.facebook.appevents.a.adapter.unity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ads.AdLogger;

/**
 * Interstitial adapter over Unity Ads. adId is the placement id; Unity keeps the loaded ad, so
 * this adapter only remembers whether its placement holds one. AdAdapterVideoUnity differs only
 * in its name and in what the end of a show reports.
 */
public class AdAdapterInterstitialUnity extends AdAdapter
{
    /**
     * Set when a load succeeds and cleared when the ad is shown or released.
     */
    private boolean isAdLoaded = false;

    @Override
    public void preload()
    {
        // When the SDK is not initialized, no request is made and the attempt is reported as a
        // load error.
        if (!UnityAds.isInitialized())
        {
            onSdkAdLoadError(false, "sdk not initialized");
            return;
        }
        onSdkAdStartLoading();
        UnityAds.load(adId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId)
            {
                isAdLoaded = true;
                onSdkAdLoaded();
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message)
            {
                onSdkAdLoadError(false, name() + " load fail error message : " + error + " " + message);
            }
        });
    }

    @Override
    public void onDestroy()
    {
        isAdLoaded = false;
        super.onDestroy();
    }

    @Override
    public void show()
    {
        if (!isAdLoaded)
        {
            // With nothing loaded, show reports the ad as closed immediately.
            onSdkAdClosed();
            return;
        }

        isAdLoaded = false;
        UnityAds.show(activity, adId, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message)
            {
                // A failed show is reported as closed, so the caller's show flow still ends.
                AdLogger.info("\u3010AD\u3011", name() + " : " + adId + " : Show Error: " + error + " " + message);
                onSdkAdClosed();
            }

            @Override
            public void onUnityAdsShowStart(String placementId)
            {
                onSdkAdShowing();
                // The game is paused on show. A click pauses it again.
                onPauseGameByAd();
            }

            @Override
            public void onUnityAdsShowClick(String placementId)
            {
                onSdkAdClicked();
                onPauseGameByAd();
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state)
            {
                onShowComplete(state);
            }
        });
    }

    protected String name()
    {
        return "Unity Interstitial";
    }

    /**
     * The ad has ended; an interstitial reports it closed whatever the state.
     */
    protected void onShowComplete(UnityAds.UnityAdsShowCompletionState state)
    {
        onSdkAdClosed();
    }

    @Override
    public void release()
    {
        isAdLoaded = false;
        AdLogger.info("\u3010AD\u3011", name() + " : " + adId + " : Release unity resource.");
        super.release();
    }
}

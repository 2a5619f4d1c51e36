package com.facebook.appevents.a.adapter.unity;

import com.unity3d.ads.UnityAds;

/**
 * Rewarded video adapter over Unity Ads. Loading and showing are the interstitial's; only the end
 * of a show differs.
 */
public class AdAdapterVideoUnity extends AdAdapterInterstitialUnity
{
    @Override
    protected String name()
    {
        return "Unity Video";
    }

    /**
     * Reports exactly one outcome: the reward if the video played to the end, otherwise a plain
     * close. It never reports both.
     */
    @Override
    protected void onShowComplete(UnityAds.UnityAdsShowCompletionState state)
    {
        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED)
        {
            onSdkVideoAdRewardGot();
        }
        else
        {
            onSdkAdClosed();
        }
    }
}

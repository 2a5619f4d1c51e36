// Stand-in for the IronSource LevelPlay SDK (com.unity3d.mediation): plain, no network.
package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.LevelPlayStandIn;

/** Loads and shows as LevelPlayStandIn.FullscreenAd says. */
public class LevelPlayInterstitialAd extends LevelPlayStandIn.FullscreenAd<LevelPlayInterstitialAdListener> {
    public LevelPlayInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public LevelPlayInterstitialAd(String adUnitId, Config config) {
        super(adUnitId);
    }
}

// Stand-in for the IronSource LevelPlay SDK (com.unity3d.mediation): plain, no network.
package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.LevelPlayStandIn;

public interface LevelPlayInterstitialAdListener extends LevelPlayStandIn.FullscreenListener {
}

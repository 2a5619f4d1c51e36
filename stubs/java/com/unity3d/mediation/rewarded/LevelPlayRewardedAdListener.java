// Stand-in for the IronSource LevelPlay SDK (com.unity3d.mediation): plain, no network.
package com.unity3d.mediation.rewarded;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayStandIn;

public interface LevelPlayRewardedAdListener extends LevelPlayStandIn.FullscreenListener {
    void onAdRewarded(LevelPlayReward reward, LevelPlayAdInfo adInfo);
}

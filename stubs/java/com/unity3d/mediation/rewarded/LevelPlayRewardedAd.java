// Stand-in for the IronSource LevelPlay SDK (com.unity3d.mediation): plain, no network.
package com.unity3d.mediation.rewarded;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayStandIn;

/** Loads and shows as LevelPlayStandIn.FullscreenAd says, with the reward just before closed. */
public class LevelPlayRewardedAd extends LevelPlayStandIn.FullscreenAd<LevelPlayRewardedAdListener> {
    public LevelPlayRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public LevelPlayRewardedAd(String adUnitId, Config config) {
        super(adUnitId);
    }

    @Override
    protected void beforeClose(LevelPlayRewardedAdListener listener, LevelPlayAdInfo info) {
        listener.onAdRewarded(new LevelPlayReward("reward", 1), info);
    }
}

// Stand-in for the Pangle SDK: a loaded test rewarded ad; show reports showed, the reward, then dismissed.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.StandInAd;

/**
 * Show displays nothing and just reports showed, the reward, then dismissed; real Pangle plays the
 * ad first.
 */
public class PAGRewardedAd extends StandInAd {
    private PAGRewardedAdInteractionListener listener;

    private PAGRewardedAd() {
    }

    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        load(slotId, listener, PAGRewardedAd::new);
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        post(() -> {
            if (listener != null) {
                listener.onAdShowed();
                listener.onUserEarnedReward(new PAGRewardItem());
                listener.onAdDismissed();
            }
        });
    }
}

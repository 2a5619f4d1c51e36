// Stand-in for the Mintegral (MBridge) SDK: how a full-screen ad ended.
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }

    /** No reward alert is ever shown here. */
    public int getRewardAlertStatus() {
        return 0;
    }
}

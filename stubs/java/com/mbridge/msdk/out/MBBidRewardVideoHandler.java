// Stand-in for the Mintegral (MBridge) SDK: the rewarded video that loads a won bid and shows it.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends StandInBidHandler {
    private RewardVideoListener listener;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadFailed(String message) {
        listener.onVideoLoadFail(ids, message);
    }

    /** Campaign and video load, and the SDK reports both. */
    @Override
    protected void onLoaded() {
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }

    @Override
    protected void onShowFailed(String message) {
        listener.onShowFail(ids, message);
    }

    /** The video shows, completes and closes with a complete view. */
    @Override
    protected void onShown() {
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
        listener.onAdClose(ids, new RewardInfo(true));
    }
}

// Stand-in for the Mintegral (MBridge) SDK: the new interstitial that loads a won bid and shows it.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.StandInBidHandler;

public class MBBidNewInterstitialHandler extends StandInBidHandler {
    private NewInterstitialListener listener;

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadFailed(String message) {
        listener.onResourceLoadFail(ids, message);
    }

    /** The campaign loads, then its resources. */
    @Override
    protected void onLoaded() {
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    @Override
    protected void onShowFailed(String message) {
        listener.onShowFail(ids, message);
    }

    @Override
    protected void onShown() {
        listener.onAdShow(ids);
        listener.onAdClose(ids, new RewardInfo(true));
    }
}

// Stand-in for the Mintegral (MBridge) SDK: a bid for one unit; it answers on the main looper.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.MBridgeSDK;

public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    /** An empty unit id fails the bid; otherwise it wins with MBridgeSDK.testPrice and a token. */
    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (unitId == null || unitId.isEmpty()) {
                listener.onFailed("Unit id is empty");
            } else {
                listener.onSuccessed(new BidResponsed(MBridgeSDK.testPrice, "bid-" + unitId));
            }
        });
    }
}

// Stand-in for the Mintegral (MBridge) SDK: the banner view (a real FrameLayout) that loads a won bid.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids = new MBridgeIds(null, null);
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** On the main looper: an empty unit id or token fails the load, otherwise the banner loads. */
    public void loadFromBid(String bidToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (ids.getUnitId() == null || ids.getUnitId().isEmpty() || bidToken == null || bidToken.isEmpty()) {
                listener.onLoadFailed(ids, "Unit id or bid token is empty");
            } else {
                listener.onLoadSuccessed(ids);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }
}

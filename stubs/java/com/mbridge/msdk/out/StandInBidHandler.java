// Stand-in for the Mintegral (MBridge) SDK: what the test rewarded video and new interstitial share
// (not an SDK class): loading a won bid, the ready state and showing, each answered on the main looper.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

public abstract class StandInBidHandler {
    protected final MBridgeIds ids;
    private boolean ready = false;

    protected StandInBidHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    /** An empty unit id or token fails the load; otherwise the ad loads and is ready. */
    public void loadFromBid(String bidToken) {
        post(() -> {
            if (ids.getUnitId().isEmpty() || bidToken == null || bidToken.isEmpty()) {
                onLoadFailed("Unit id or bid token is empty");
                return;
            }
            ready = true;
            onLoaded();
        });
    }

    public boolean isBidReady() {
        return ready;
    }

    /** A ready ad shows once; otherwise the show fails. */
    public void showFromBid() {
        post(() -> {
            if (!ready) {
                onShowFailed("No ad is ready");
                return;
            }
            ready = false;
            onShown();
        });
    }

    protected abstract void onLoadFailed(String message);

    protected abstract void onLoaded();

    protected abstract void onShowFailed(String message);

    protected abstract void onShown();

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

// Stand-in for the Fyber Marketplace SDK (InneractiveAdManager and friends): plain, no network.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * One ad spot. A request completes on the main looper (so a listener set just after requestAd
 * still hears it) with a test ad; an empty spot id fails with INVALID_INPUT.
 */
public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private InneractiveUnitController unitController;
    private RequestListener requestListener;
    private boolean ready = false;
    private boolean destroyed = false;

    public void addUnitController(InneractiveUnitController controller) {
        controller.spot = this;
        if (unitController == null) {
            unitController = controller;
        }
    }

    public InneractiveUnitController getSelectedUnitController() {
        return unitController;
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(final InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || requestListener == null) {
                return;
            }
            if (request == null || TextUtils.isEmpty(request.getSpotId())) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.INVALID_INPUT);
                return;
            }
            ready = true;
            requestListener.onInneractiveSuccessfulAdRequest(this);
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    void consume() {
        ready = false;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}

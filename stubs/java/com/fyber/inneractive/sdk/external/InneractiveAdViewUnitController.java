// Stand-in for the Fyber Marketplace SDK (InneractiveAdManager and friends): plain, no network.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Banner controller: bindView puts a test ad view, tagged with its spot, into the group and reports
 * the impression.
 */
public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private InneractiveAdViewEventsListener eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup group) {
        FrameLayout view = new FrameLayout(group.getContext());
        view.setTag(spot);
        group.addView(view);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventsListener != null) {
                eventsListener.onAdImpression(spot);
            }
        });
    }
}

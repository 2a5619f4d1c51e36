// Stand-in for the Pangle SDK: a loaded test banner, whose view is a real FrameLayout.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.init.StandInAd;

public class PAGBannerAd extends StandInAd {
    private final View bannerView;

    private PAGBannerAd(Context context) {
        bannerView = new FrameLayout(context);
    }

    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        load(slotId, listener, () -> new PAGBannerAd(context()));
    }

    /** A test banner reports no interaction. */
    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
    }
}

// Stand-in for the Amazon Publisher Services (APS) SDK: the interstitial listener.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdInterstitialListener extends DTBAdListener {
    default void onVideoCompleted(View view) {
    }
}

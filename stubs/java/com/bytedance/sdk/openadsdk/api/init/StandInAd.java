// Stand-in for the Pangle SDK: what the test banner, interstitial and rewarded ads share (not an SDK
// class): the load, the media extra info with its price, win and loss notices.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.PAGLoadListener;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public abstract class StandInAd {
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    protected StandInAd() {
        mediaExtraInfo.put("price", PAGSdk.testPrice);
    }

    protected static Context context() {
        return PAGSdk.context;
    }

    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** On the main looper: before init or with an empty slot id the load fails, otherwise an ad loads. */
    protected static <T extends StandInAd> void load(String slotId, PAGLoadListener<T> listener, Supplier<T> ad) {
        post(() -> {
            if (!PAGSdk.isInitSuccess()) {
                listener.onError(-1, "Pangle SDK is not initialized");
            } else if (slotId == null || slotId.isEmpty()) {
                listener.onError(-1, "Slot id is empty");
            } else {
                listener.onAdLoaded(ad.get());
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void win(Double price) {
    }

    public void loss(Double price, String reason, String winBidder) {
    }
}

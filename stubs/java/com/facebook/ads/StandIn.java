// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): plain, no network.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Supplier;

/**
 * Stand-in only (no such class in the SDK): what the formats share. Every answer comes on the
 * main looper; an ad destroyed in between (its listener gone) hears nothing.
 */
final class StandIn {
    private StandIn() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** An empty placement id fails the load; otherwise the ad is loaded. */
    static void answerLoad(final Ad ad, final String placementId, final Supplier<AdListener> listener, final Runnable loaded) {
        post(() -> {
            AdListener current = listener.get();
            if (current == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                current.onError(ad, new AdError(AdError.INTERNAL_ERROR_CODE, "placement id is empty"));
                return;
            }
            loaded.run();
            current.onAdLoaded(ad);
        });
    }

    /** A fullscreen ad: show of a loaded ad plays it once (play) and returns true. */
    abstract static class FullscreenAd<L extends AdListener> implements Ad {
        private final String placementId;
        L listener;
        private boolean loaded = false;

        FullscreenAd(String placementId) {
            this.placementId = placementId;
        }

        void load() {
            answerLoad(this, placementId, () -> listener, () -> loaded = true);
        }

        public boolean show() {
            final L current = listener;
            if (!loaded || current == null) {
                return false;
            }
            loaded = false;
            post(() -> play(current));
            return true;
        }

        public void destroy() {
            listener = null;
            loaded = false;
        }

        abstract void play(L current);
    }
}

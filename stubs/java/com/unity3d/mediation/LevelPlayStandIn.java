// Stand-in for the IronSource LevelPlay SDK (com.unity3d.mediation): plain, no network.
package com.unity3d.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

/**
 * Stand-in only (no such class in the SDK): the answers every ad format shares, all on the main
 * looper. A load gives a test ad (LevelPlayAdInfo.testRevenue); an empty ad unit id fails it.
 */
public final class LevelPlayStandIn {
    private LevelPlayStandIn() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void load(final String adUnitId, final Consumer<LevelPlayAdInfo> loaded, final Consumer<LevelPlayAdError> failed) {
        post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                failed.accept(new LevelPlayAdError(626, "ad unit id is empty"));
            } else {
                loaded.accept(new LevelPlayAdInfo());
            }
        });
    }

    /** What the interstitial and rewarded listeners have in common. */
    public interface FullscreenListener {
        void onAdLoaded(LevelPlayAdInfo adInfo);

        void onAdLoadFailed(LevelPlayAdError error);

        void onAdInfoChanged(LevelPlayAdInfo adInfo);

        void onAdDisplayed(LevelPlayAdInfo adInfo);

        void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo);

        void onAdClicked(LevelPlayAdInfo adInfo);

        void onAdClosed(LevelPlayAdInfo adInfo);
    }

    /** A fullscreen ad: loads as load() says; show of a loaded ad reports displayed, beforeClose, closed. */
    public abstract static class FullscreenAd<L extends FullscreenListener> {
        /** The interstitial's and the rewarded ad's Config (a bid floor, which changes nothing here). */
        public static class Config {
            public static class Builder {
                public Builder setBidFloor(double bidFloor) {
                    return this;
                }

                public Config build() {
                    return new Config();
                }
            }
        }

        private final String adUnitId;
        private L listener;
        private LevelPlayAdInfo loadedAd;

        protected FullscreenAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void setListener(L listener) {
            this.listener = listener;
        }

        public void loadAd() {
            load(adUnitId, info -> {
                loadedAd = info;
                listener.onAdLoaded(info);
            }, error -> listener.onAdLoadFailed(error));
        }

        public boolean isAdReady() {
            return loadedAd != null;
        }

        public void showAd(Activity activity) {
            final LevelPlayAdInfo info = loadedAd;
            loadedAd = null;
            post(() -> {
                listener.onAdDisplayed(info);
                beforeClose(listener, info);
                listener.onAdClosed(info);
            });
        }

        protected void beforeClose(L listener, LevelPlayAdInfo info) {
        }
    }
}

// Stand-in for the IronSource LevelPlay SDK (com.unity3d.mediation): plain, no network.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayStandIn;

/** A real view; loadAd gives a test ad (LevelPlayStandIn), and attaching it reports displayed. */
public class LevelPlayBannerAdView extends FrameLayout {
    public static class Config {
        public static class Builder {
            public Builder setAdSize(LevelPlayAdSize adSize) {
                return this;
            }

            public Builder setBidFloor(double bidFloor) {
                return this;
            }

            public Config build() {
                return new Config();
            }
        }
    }

    private final String adUnitId;
    private LevelPlayBannerAdViewListener listener;
    private LevelPlayAdInfo loadedAd;
    /** Set by destroy(), so a test can see it happen. */
    public boolean destroyed = false;

    public LevelPlayBannerAdView(Context context, String adUnitId, Config config) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void pauseAutoRefresh() {
    }

    public void loadAd() {
        LevelPlayStandIn.load(adUnitId, info -> {
            if (listener != null) {
                loadedAd = info;
                listener.onAdLoaded(info);
            }
        }, error -> {
            if (listener != null) {
                listener.onAdLoadFailed(error);
            }
        });
    }

    /** A destroyed view answers nothing more. */
    public void destroy() {
        destroyed = true;
        listener = null;
        loadedAd = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && loadedAd != null) {
            listener.onAdDisplayed(loadedAd);
        }
    }
}

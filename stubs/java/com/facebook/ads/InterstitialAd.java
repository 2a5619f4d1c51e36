// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): plain, no network.
package com.facebook.ads;

import android.content.Context;

/** Loads as StandIn says; show of a loaded ad reports displayed, impression, dismissed. */
public class InterstitialAd extends StandIn.FullscreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        load();
    }

    @Override
    void play(InterstitialAdListener current) {
        current.onInterstitialDisplayed(this);
        current.onLoggingImpression(this);
        current.onInterstitialDismissed(this);
    }

    public class InterstitialAdLoadConfigBuilder {
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public InterstitialAdLoadConfigBuilder withBid(String bid) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }

    public class InterstitialLoadAdConfig {
    }
}

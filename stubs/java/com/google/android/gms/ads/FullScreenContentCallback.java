// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): plain, no network.
package com.google.android.gms.ads;

/** Full-screen ad events; every method does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): plain, no network.
package com.google.android.gms.ads.initialization;

/** What initialization reports; the stand-in's always succeeds and carries nothing more. */
public class InitializationStatus {
    public InitializationStatus() {
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): plain, no network.
package com.google.android.gms.ads;

/** The ad source that served a test ad. */
public class AdapterResponseInfo {
    AdapterResponseInfo() {
    }

    public String getAdSourceName() {
        return "test";
    }

    public String getAdSourceId() {
        return "0";
    }

    public String getAdSourceInstanceName() {
        return "test";
    }

    public String getAdSourceInstanceId() {
        return "0";
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): plain, no network.
package com.google.android.gms.ads;

import android.os.Bundle;

/** The response behind a loaded test ad: no mediation extras, served by the stand-in itself. */
public class ResponseInfo {
    ResponseInfo() {
    }

    public Bundle getResponseExtras() {
        return new Bundle();
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return new AdapterResponseInfo();
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): plain, no network.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The code a request with an empty ad unit id fails with. */
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    LoadAdError(int code, String message) {
        super(code, message);
    }

    /** No response came back for a failed load. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    /** The error a load of this ad unit fails with, or null when it succeeds. */
    static LoadAdError forAdUnit(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: empty ad unit id");
        }
        return null;
    }
}

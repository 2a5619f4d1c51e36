// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): plain, no network.
package com.google.android.gms.ads;

/** The value of one impression, in micros of USD. */
public class AdValue {
    /** What each test ad's impression is worth (1000 micros = 1.0 per thousand); a run may change it. */
    public static long testValueMicros = 1000L;

    private final long valueMicros;

    AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return "USD";
    }

    /** 0: precision unknown. */
    public int getPrecisionType() {
        return 0;
    }
}

// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): plain, no network.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

/** A bidding query; generation succeeds on the main looper with a fresh test query string. */
public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat adFormat, AdRequest adRequest,
            QueryInfoGenerationCallback callback) {
        QueryInfo queryInfo = new QueryInfo("test-" + adFormat.name().toLowerCase() + "-" + UUID.randomUUID());
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(queryInfo));
    }

    public String getQuery() {
        return query;
    }
}

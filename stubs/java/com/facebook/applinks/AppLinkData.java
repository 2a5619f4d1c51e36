// Stand-in for the Facebook SDK (AppLinkData): there is never a deferred app link, so the fetch
// answers null through the caller's handler on the main looper. Plain, no network.
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Bundle argumentBundle = new Bundle();

    private AppLinkData() {
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        new Handler(Looper.getMainLooper()).post(() -> completionHandler.onDeferredAppLinkDataFetched(null));
    }

    public Bundle getArgumentBundle() {
        return argumentBundle;
    }
}

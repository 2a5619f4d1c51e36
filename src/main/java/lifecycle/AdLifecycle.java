package lifecycle;

import android.app.Activity;

import ads.AdLogger;

/**
 * Whether the game has asked for ads to be loading. AdSdk sets activity at start and forwards
 * the game's start and stop requests here.
 */
public abstract class AdLifecycle {
    public static Activity activity;
    public static boolean loading = false;

    public static void startLoading() {
        loading = true;
        AdLogger.log("AdLifecycle", "startLoading");
    }

    public static void stopLoading() {
        loading = false;
        AdLogger.log("AdLifecycle", "stopLoading");
    }
}

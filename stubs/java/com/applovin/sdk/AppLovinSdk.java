// Stand-in for the AppLovin MAX SDK: the SDK object (start-up, init state, settings, debugger). Plain, no network.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    /** Revenue in USD per impression of every test ad (MaxAd.getRevenue); a run may change it. */
    public static double testRevenue = 0.001;
    /** Set only by a test: the next ad load fails (onAdLoadFailed). */
    public static boolean nextLoadFails = false;

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private volatile boolean initialized = false;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /** Always succeeds: the listener hears it on the main looper. */
    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /** There is no mediation to debug here, so nothing opens. */
    public void showMediationDebugger() {
    }
}

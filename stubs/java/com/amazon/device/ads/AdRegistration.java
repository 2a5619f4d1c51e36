// Stand-in for the Amazon Publisher Services (APS) SDK: registration of the app key and global options.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    /** The encoded price point every bid response carries (SDKUtilities.getPricePoint); a run may change it. */
    public static String testPricePoint = "t1";

    private static AdRegistration instance;
    private static volatile boolean initialized = false;

    private AdRegistration() {
    }

    /** Registers the app key; the SDK counts as initialized once a non-empty key is given. */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null) {
            instance = new AdRegistration();
        }
        if (appKey != null && !appKey.isEmpty()) {
            initialized = true;
        }
        return instance;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void useGeoLocation(boolean useGeoLocation) {
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }

    public static void enableTesting(boolean enable) {
    }

    public static void enableLogging(boolean enable) {
    }
}

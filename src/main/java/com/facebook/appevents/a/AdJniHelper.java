/*
 * Declares the static native entry points the mediation calls for load, show, click, close,
 * reward, price and query-info events, most keyed by the adapter's key. Only four have wrappers:
 * load error, close, query-info failure and continue. Each wrapper calls its native inside a
 * try/catch and logs the failure instead of passing it on.
 */
package com.facebook.appevents.a;

import ads.AdLogger;

/**
 * Callbacks from the ad mediation into the game's native library. The natives are implemented by
 * the game; the "Safe" wrappers swallow a missing or failing native so an early call cannot crash.
 */
public class AdJniHelper {

    /**
     * Calling any of these natives before the game's library is loaded throws UnsatisfiedLinkError
     * to the caller; only the wrappers below stop it.
     */
    public static native void nativeOnAdStartLoading(String adapterKey);

    public static native void nativeOnAdLoadError(String adapterKey, boolean willRetry, String error);

    public static native void nativeOnAdLoaded(String adapterKey);

    public static native void nativeOnChangeLoadedState2Failed(String adapterKey, String adId);

    public static native void nativeOnPauseGameByAd(String adapterKey, String adId);

    public static native void nativeOnAdContinue(String adapterKey);

    public static native void nativeOnAdClicked(String adapterKey, String adId);

    public static native void nativeOnAdShow(String adapterKey, String adId);

    public static native void nativeOnAdClosed(String adapterKey, String adId);

    public static native void nativeOnVideoAdRewardGot(String adapterKey, String adId);

    public static native void nativeCallbackOnPriceReady(String adapterKey, float price);

    public static native void nativeCallbackOnPriceError(String adapterKey, String errorInfo);

    public static native void nativeCallbackOnGotRealEcpm(String adapterKey, float price);

    public static native void nativeCallbackOnGotEncryptCPM(String adapterKey, String encryptCpm);

    public static native void nativeCallbackOnNetworkInfo(String adapterKey, String networkInfo);

    public static native void nativeOnAdmobPaidEvent(String adapterKey, String adId, float cpm);

    /**
     * Both JSON strings pass through as text; nothing here parses them.
     */
    public static native void nativeOnGotQueryInfo(String idListJson, String queryInfoJson);

    public static native void nativeOnGotQueryInfoFailed(String error);

    public static native void nativeUpdateGDPRConsent();

    public static void onAdLoadErrorSafe(String adapterKey, boolean willRetry, String error) {
        try {
            nativeOnAdLoadError(adapterKey, willRetry, error);
        } catch (Throwable e) {
            // AdLogger.info prints only while AdLogger.debug is true, so otherwise a swallowed
            // failure leaves no trace.
            AdLogger.info("【ad】", "nativeOnAdLoadError failed: " + e);
        }
    }

    public static void onAdClosedSafe(String adapterKey, String adId) {
        try {
            nativeOnAdClosed(adapterKey, adId);
        } catch (Throwable e) {
            AdLogger.info("【ad】", "nativeOnAdClosed failed: " + e);
        }
    }

    public static void nativeOnGotQueryInfoFailedSafe(String error) {
        try {
            nativeOnGotQueryInfoFailed(error);
        } catch (Throwable e) {
            AdLogger.info("【ad】", "nativeOnGotQueryInfoFailed failed: " + e);
        }
    }

    /**
     * The ad no longer holds the game: the counterpart of nativeOnPauseGameByAd.
     */
    public static void onSdkAdContinue(String adapterKey) {
        // As with the other wrappers, a failure is logged and dropped, so the game is not told
        // that the ad released it.
        try {
            nativeOnAdContinue(adapterKey);
        } catch (Throwable e) {
            AdLogger.info("【ad】", "nativeOnAdContinue failed: " + e);
        }
    }
}

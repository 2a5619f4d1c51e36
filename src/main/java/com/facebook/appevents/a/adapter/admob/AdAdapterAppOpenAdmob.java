/*
 * Loads and shows one AdMob app open ad at a time and reports each stage to the AdAdapter base
 * through the onSdk callbacks. preload either reuses a cached ad that is younger than four hours
 * or starts a new load. That load's callback stores the ad, its load time and the paid-event
 * listener. show plays the cached ad only when no app open ad is on screen and the cached one is
 * still fresh; otherwise it reports a close at once. A dismissed or failed ad is dropped, so the
 * next preload fetches a new one.
 */
package com.facebook.appevents.a.adapter.admob;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.cyvebex.application.BaseRedApplication;

import java.util.Date;

import ads.AdLogger;

public class AdAdapterAppOpenAdmob extends AdAdapter implements OnPaidEventListener {

    private String                              AD_UNIT_ID  = "";
    private AppOpenAd                           appOpenAd   = null;
    private long                                loadTime    = 0;
    /**
     * Static, so the flag is shared by every instance: while one app open ad is on screen, show on
     * any instance reports closed at once.
     */
    private static boolean                      isShowingAd = false;
    private AppOpenAd.AppOpenAdLoadCallback     loadCallback;
    public static BaseRedApplication            myApplication;

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Check if the ad was loaded less than numHours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Works in milliseconds: for 4 hours the limit is 4 × 3600000 = 14400000 ms, and an ad
        // loaded 5 hours ago (18000000 ms) is no longer available.
        long             dateDifference = (new Date()).getTime() - loadTime;
        final long       numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Reads the unit id and response info from the stored ad, so appOpenAd must still be set
        // when AdMob reports revenue.
        AdAdapterAdmob.onPaidEvent(adValue, appOpenAd.getAdUnitId(), adapterKey, appOpenAd.getResponseInfo());
    }

    @Override
    public void preload() {

        AD_UNIT_ID = adId;

        // A still-fresh ad is reported as loaded again without issuing a new request.
        if (isAdAvailable()) {
            onSdkAdLoaded();
            AdLogger.info("【AD】", "AdMob Interstitial Open : " + adId + " : loaded.");
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Called when an app open ad has loaded.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                // Registering on each newly loaded ad routes its revenue through onPaidEvent.
                appOpenAd.setOnPaidEventListener(AdAdapterAppOpenAdmob.this);
                onSdkAdLoaded();
                AdLogger.info("【AD】", "AdMob Open : " + adId + " : loaded.");
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The first argument to onSdkAdLoadError is false only in this null case; a real
                // error passes true, with the response info as text.
                if (null == loadAdError) {
                    onSdkAdLoadError(false, "load app open ads error");
                    AdLogger.info("【AD】", "AdMob Interstitial Open : " + adId + " : load error. Ad is null.");
                    return;
                }

                AdLogger.info("【AD】", "AdMob Interstitial Open : " + adId + " : load error. error: " + loadAdError.toString());
                onSdkAdLoadError(true, String.valueOf(loadAdError.getResponseInfo()));
            }
        };

        final AdRequest request = getAdRequest();
        AppOpenAd.load(activity.getApplicationContext(), AD_UNIT_ID, request, loadCallback);

        // Start of loading is reported after the load call is issued; the result arrives later in
        // loadCallback.
        onSdkAdStartLoading();
        AdLogger.info("【AD】", "AdMob Interstitial Open : " + adId + " : Preloading");
    }

    @Override
    public void show() {
        if (isShowingAd || !isAdAvailable()) {
            onSdkAdClosed();
            AdLogger.info("【AD】", "AdMob Interstitial Open : " + adId + " : Closed");
            return;
        }

        onSdkAdShowing();

        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;

                isShowingAd = false;
                onSdkAdClosed();
                AdLogger.info("【AD】", "AdMob Interstitial Open : " + adId + " : Closed");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // An ad that failed to show is not kept, so the next preload loads a fresh one.
                appOpenAd = null;

                onSdkAdClosed();
                AdLogger.info("【AD】", "AdMob Interstitial Open : " + adId + " : Show failed");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                onPauseGameByAd();

                // Set only once the ad is actually visible and cleared on dismissal; a failure to
                // show never sets it.
                isShowingAd = true;
                AdLogger.info("【AD】", "AdMob Interstitial Open : " + adId + " : Showing");
            }
        };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

        appOpenAd.show(activity);
    }
}

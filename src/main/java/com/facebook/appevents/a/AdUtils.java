/*
 * Static hub that routes ad calls from the native side to per-ad adapters and per-platform
 * adapters. Platform adapters are made by initPlatformAdapters and ad adapters lazily by
 * initAdapterTask, both on one single-threaded pool, so they are built in submission order and a
 * platform queued first is ready before its ads. An ad id must first be registered with init,
 * which stores only a name and type; preload, bidQueryPrice and notifyAddRequestTiming then create
 * the adapter on first use. Work on an existing adapter is posted to the main thread, and
 * lifecycle calls fan out to all platform adapters and then all ad adapters.
 */
package com.facebook.appevents.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.Button;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import app.ads.AdSdk;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ads.AdLogger;

public class AdUtils {

    /**
     * Ad adapters keyed by ad id; entries are added only by initAdapterTask on the pool thread and
     * never removed here, so a lookup right after a preload call can still miss until that queued
     * task has run.
     */
    private static final Map<String, AdAdapter> mapAdapter = new ConcurrentHashMap<>();
    /**
     * Name and ad type per ad id as given to init; lazy creation reads this pair to build the
     * adapter, and a later init for the same id overwrites it.
     */
    private static final Map<String, Pair<String, Integer> > adapterData = new ConcurrentHashMap<>();
    /**
     * Platform adapters keyed by platform number, at most one per number because creation checks
     * for an existing entry inside a task on the single pool thread.
     */
    private static final Map<Integer, AdPlatformAdapter> mapPlatformAdapter = new ConcurrentHashMap<>();

    /**
     * Shared activity used by adapter and platform init, the debug button and the cache dir; it
     * must be set through setActivity before those run, since each reads it at the moment it
     * executes.
     */
    public static Activity activity = null;

    // 广告初始化IO线程池
    private static final ExecutorService adInitThreadPool = new ThreadPoolExecutor(
            1,
            1,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(512),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "AdUtils-Thread");
                }
            },
            new ThreadPoolExecutor.DiscardPolicy());
    /**
     * Main-thread handler that adapter calls are posted to, so callers on any thread get UI-thread
     * execution; posted work runs later, not before the calling method returns.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void onStart() {

    }

    /**
     * Platform adapters are resumed before ad adapters; ConcurrentHashMap iteration gives no fixed
     * order within each map and tolerates adapters added by the pool thread meanwhile.
     */
    public static void onResume() {
        for(Integer key : mapPlatformAdapter.keySet()) {
            AdPlatformAdapter adapter = mapPlatformAdapter.get(key);
            adapter.onResume();
        }

        for(String key : mapAdapter.keySet()) {
            AdAdapter adapter = mapAdapter.get(key);
            adapter.onResume();
        }
    }

    public static void onPause() {
        for(Integer key : mapPlatformAdapter.keySet()) {
            AdPlatformAdapter adapter = mapPlatformAdapter.get(key);
            adapter.onPause();
        }

        for(String key : mapAdapter.keySet()) {
            AdAdapter adapter = mapAdapter.get(key);
            adapter.onPause();
        }
    }

    /**
     * Adapters stay in both maps after onDestroy, so later calls on the same ids still reach them.
     */
    public static void onDestroy() {
        for(Integer key : mapPlatformAdapter.keySet()) {
            AdPlatformAdapter adapter = mapPlatformAdapter.get(key);
            adapter.onDestroy();
        }

        for(String key : mapAdapter.keySet()) {
            AdAdapter adapter = mapAdapter.get(key);
            adapter.onDestroy();
        }
    }

    public static void onStop() {
        for(Integer key : mapPlatformAdapter.keySet()) {
            AdPlatformAdapter adapter = mapPlatformAdapter.get(key);
            adapter.onStop();
        }

        for(String key : mapAdapter.keySet()) {
            AdAdapter adapter = mapAdapter.get(key);
            adapter.onStop();
        }
    }

    /**
     * Stops at the first adapter that reports it consumed the back press, so the rest are not
     * asked; false means no adapter took it.
     */
    public static boolean onBackPressed() {
        for(Integer key : mapPlatformAdapter.keySet()) {
            AdPlatformAdapter adapter = mapPlatformAdapter.get(key);
            if(adapter.onBackPressed()){
                return true;
            }
        }

        for(String key : mapAdapter.keySet()) {
            AdAdapter adapter = mapAdapter.get(key);
            if(adapter.onBackPressed()){
                return true;
            }
        }

        return false;
    }

    /**
     * All messages share the zglog tag with an AdUtils prefix before the tag and text.
     */
    private static void log(String tags, String logs) {
        AdLogger.info("zglog", "AdUtils "+ tags +" "+ logs);
    }

    /**
     * Only when isDebug is true, adds a 200 by 100 pixel button over the activity content that
     * opens the AppLovin mediation debugger; false adds nothing. The activity must be set first,
     * since runOnUiThread is called on it directly.
     */
    public static void setDebugMode(boolean isDebug) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDebug) {
                    Button button = new Button(activity);
                    button.setText("Show Applovin Debugger");
                    activity.addContentView(button, new ViewGroup.LayoutParams(200, 100));
                    button.setOnClickListener(view -> AppLovinSdk.getInstance(activity).showMediationDebugger());
                }

            }
        });
    }

    /**
     * Only records the ad's name and type; no adapter is created until preload, bidQueryPrice or
     * notifyAddRequestTiming needs one. An adapter already built for this id keeps the type it was
     * created with.
     */
    public static void init(String name, String adId, int adType) {
        adapterData.put(adId, new Pair<>(name, adType));
    }

    /**
     * Runs the task on the same single ad thread as adapter creation, so it starts only after
     * every task submitted earlier; when the 512-slot queue is full, DiscardPolicy drops it
     * without notice.
     */
    public static void runTaskInThread(Runnable run) {
        adInitThreadPool.execute(run);
    }

    /**
     * Builds the adapter for adId on the pool thread, after any platform init queued earlier. If
     * the type's platform has no adapter yet only failed runs; otherwise ready runs, whether the
     * adapter was just made or already existed. Both callbacks run on the pool thread and their
     * exceptions are swallowed.
     */
    private static void initAdapterTask(String name, String adId, int adType, Callable<Void> ready, Callable<Void> failed) {
        adInitThreadPool.execute(() -> {
            int iPlatform = AdPlatformAdapter.getAdPlatformForAdType(adType);
            if (!mapPlatformAdapter.containsKey(iPlatform)) {
                if (failed != null) {
                    try {
                        failed.call();
                    } catch (Exception e) {
                        // callback errors are ignored
                    }
                }

                return;
            }

            if (!mapAdapter.containsKey(adId)) {
                AdAdapter adAdapter = AdAdapter.create(adType);
                // init runs before the adapter is stored, so no call can find it in the map before
                // it is initialized; the platform adapter then also receives it under the same id.
                adAdapter.init(activity, adId, name, adType);

                mapAdapter.put(adId, adAdapter);
                mapPlatformAdapter.get(iPlatform).addAdAdapter(adId, adAdapter);

                if (ready != null) {
                    try {
                        ready.call();
                    } catch (Exception e) {
                        // callback errors are ignored
                    }
                }
            } else {
                // Reached when the adapter already exists, for example when two preloads for one
                // id were queued before the first task ran; ready still runs so each caller's
                // continuation fires.
                try {
                    if (ready != null) {
                        ready.call();
                    }
                } catch (Exception e) {
                    // callback errors are ignored
                }
            }
        });
    }

    /**
     * Queues creation of the platform adapter; the existence check runs inside the task, so
     * repeated calls for one platform create one adapter and later ones, including the extra
     * variant, are ignored.
     */
    public static void initPlatformAdapters(int adPlatform, String appId) {
        AdLogger.info("【ad】",
                "initPlatformAdpters(android)_adPlatform:" + adPlatform + ", appId = " + appId);
                
        adInitThreadPool.execute(() -> {
            if (mapPlatformAdapter.containsKey(adPlatform)) {
                return;
            }

            AdPlatformAdapter adapter = AdPlatformAdapter.create(adPlatform);
            adapter.init(activity, adPlatform, appId);
            mapPlatformAdapter.put(adPlatform, adapter);

            AdLogger.info("【ad】",
                    "initPlatformAdapters(android)_adPlatform" + adPlatform + ", size = " +
                            mapPlatformAdapter.size());
        });
    }

    /**
     * Same as the two-argument form but passes extra to the adapter's init; whichever form's task
     * runs first decides how that platform is initialized.
     */
    public static void initPlatformAdapters(int adPlatform, String appId, String extra) {
        AdLogger.info("【ad】",
                "initPlatformAdpters(android)_adPlatform:" + adPlatform + ", appId = " + appId
                        + " extra = " + extra);
        adInitThreadPool.execute(() -> {
            if (mapPlatformAdapter.containsKey(adPlatform)) {
                return;
            }

            AdPlatformAdapter adapter = AdPlatformAdapter.create(adPlatform);
            adapter.init(activity, adPlatform, appId, extra);
            mapPlatformAdapter.put(adPlatform, adapter);
        });
    }

    /**
     * Returns null when the platform is unknown or its queued init task has not run yet.
     */
    public static AdPlatformAdapter getAdPlatformAdapter(int adPlatform) {
        if (mapPlatformAdapter.containsKey(adPlatform)) {
            return mapPlatformAdapter.get(adPlatform);
        }
        return null;
    }

    public static void setActivity(Activity activity) {
        AdUtils.activity = activity;
    }

    /**
     * Applies to platform adapters only, on the main thread; platform adapters created after this
     * call do not receive the setting.
     */
    public static void setMuteAd(boolean mute) {
        mainHandler.post(() -> {
                for(Integer key : mapPlatformAdapter.keySet()) {
                    AdPlatformAdapter adapter = mapPlatformAdapter.get(key);
                    if (adapter != null) {
                        adapter.setMuteAd(mute);
                    }
                }
            }
        );
    }

    /**
     * Uses the activity's cache directory, so the activity must be set before this is called.
     */
    public static String getFacebookAdCacheDir() {
        return activity.getCacheDir().getAbsolutePath();
    }

    /**
     * With 300 MB or less of available memory (AdLogger.getAvailableMemory), a load error is
     * reported instead of loading. If the platform is missing, the error is reported as "Platform not init".
     */
    public static void preload(String adId) {
        if (AdLogger.getAvailableMemory() <= 300) {
            AdJniHelper.onAdLoadErrorSafe(adId, false, "Low memory");
            return;
        }

        // Unknown adapter: preload is posted from the ready callback once the pool task has built
        // it; a known adapter is preloaded on the main thread right away.
        if (!mapAdapter.containsKey(adId)) {
            Pair<String, Integer> pair = adapterData.get(adId);
            initAdapterTask(
                    pair.first, adId, pair.second,
                    () -> {
                        AdAdapter adAdapter = mapAdapter.get(adId);
                        mainHandler.post(adAdapter::preload);
                        return null;
                    }, () -> {
                        AdJniHelper.onAdLoadErrorSafe(adId, false, "Platform not init");
                        return null;
                    }
            );

        } else {
            AdAdapter ad = mapAdapter.get(adId);

            mainHandler.post(ad::preload);
        }
    }

    /**
     * Same flow as preload(adId), with the same low-memory and missing-platform errors, but
     * forwards placementId to the adapter.
     */
    public static void preload(String adId, String placementId) {
        if (AdLogger.getAvailableMemory() <= 300) {
            AdJniHelper.onAdLoadErrorSafe(adId, false, "Low memory");
            return;
        }

        if (!mapAdapter.containsKey(adId)) {
            Pair<String, Integer> pair = adapterData.get(adId);
            initAdapterTask(
                    pair.first, adId, pair.second,
                    () -> {
                        AdAdapter adAdapter = mapAdapter.get(adId);
                        mainHandler.post(() -> adAdapter.preload(placementId));
                        return null;
                    }, () -> {
                        AdJniHelper.onAdLoadErrorSafe(adId, false, "Platform not init");
                        return null;
                    }
            );

        } else {
            AdAdapter ad = mapAdapter.get(adId);

            mainHandler.post(() -> ad.preload(placementId));
        }
    }

    /**
     * Never creates an adapter: an id without one is reported as closed with an empty second
     * argument instead of being shown.
     */
    public static void show(String adId) {
        if (!mapAdapter.containsKey(adId)) {
            log("show", "error: not this ad id: " + adId);
            AdJniHelper.onAdClosedSafe(adId, "");
            return;
        }

        AdAdapter ad = mapAdapter.get(adId);
        mainHandler.post(() -> ad.show());
    }

    /**
     * true only means the release was posted to the main thread; the adapter remains in the map
     * afterwards.
     */
    public static boolean release(String adId) {
        if (!mapAdapter.containsKey(adId)) {
            log("release", "error: not this ad id: " + adId);
            return false;
        }

        AdAdapter ad = mapAdapter.get(adId);
        mainHandler.post(() -> ad.release());

        return true;
    }

    // Banner BEGIN
    public static void showBanner(String adId) {
        // Banner and native calls below need an existing adapter and, for an unknown id, only log
        // without any callback to the native side.
        if (!mapAdapter.containsKey(adId)) {
            log("showBanner", "error: not this ad id: " + adId);
            return;
        }

        AdAdapter ad = mapAdapter.get(adId);
        mainHandler.post(() -> ad.showBanner());
    }

    public static void hideBanner(String adId) {
        if (!mapAdapter.containsKey(adId)) {
            log("hideBanner", "error: not this ad id: " + adId);
            return;
        }

        AdAdapter ad = mapAdapter.get(adId);
        mainHandler.post(() -> ad.hideBanner());
    }
    // Banner END

    // Native BEGIN
    public static void nativeAdClicked(String adId) {
        if (!mapAdapter.containsKey(adId)) {
            log("nativeAdClicked", "error: not this ad id: " + adId);
            return;
        }

        AdAdapter ad = mapAdapter.get(adId);
        mainHandler.post(() -> ad.nativeAdClicked());
    }

    public static void nativeAdChoiceClicked(String adId) {
        if (!mapAdapter.containsKey(adId)) {
            log("onNativeAdChoiceClicked", "error: not this ad id: " + adId);
            return;
        }

        AdAdapter ad = mapAdapter.get(adId);
        mainHandler.post(() -> ad.nativeAdChoiceClicked());
    }

    public static void nativeAdClosed(String adId) {
        if (!mapAdapter.containsKey(adId)) {
            log("nativeAdClosed", "error: not this ad id: " + adId);
            return;
        }

        AdAdapter ad = mapAdapter.get(adId);
        mainHandler.post(() -> ad.nativeAdClosed());
    }

    public static void nativeAdShow(String adId) {
        if (!mapAdapter.containsKey(adId)) {
            log("nativeAdShow", "error: not this ad id: " + adId);
            return;
        }

        AdAdapter ad = mapAdapter.get(adId);
        mainHandler.post(() -> ad.nativeAdShow());
    }

    /**
     * Unlike the other calls this runs on the caller's thread and returns the adapter's JSON
     * directly; an unknown id gives an empty string.
     */
    public static String getNativeAdContent(String adId) {
        if (!mapAdapter.containsKey(adId)) {
            log("getNativeAdContent", "error: not this ad id: " + adId);
            return "";
        }

        AdAdapter ad = mapAdapter.get(adId);
        return ad.getNativeAdContentJson();
    }
    // Native END

    // Bidding BEGIN 格式 bidQueryPrice、bidNotifyLoss、bidNotifyWin、destructCallback
    public static void bidQueryPrice(String adId, float adLevel) {
        // On first use the adapter is created first; the level picks the query as below.
        if (!mapAdapter.containsKey(adId)) {
            Pair<String, Integer> pair = adapterData.get(adId);
            initAdapterTask(
                    pair.first, adId, pair.second,
                    () -> {
                        AdAdapter adAdapter = mapAdapter.get(adId);
                        if (adAdapter instanceof IAdBidding) {
                            IAdBidding adBiddingAdapter = ((IAdBidding) adAdapter);

                            // A positive level, e.g. 1.5, calls bidQueryPrice(1.5f); zero or a
                            // negative level calls the no-argument query.
                            if (adLevel > 0) {
                                mainHandler.post(() -> adBiddingAdapter.bidQueryPrice(adLevel));
                            } else {
                                mainHandler.post(() -> adBiddingAdapter.bidQueryPrice());
                            }
                        } else {
                            // Adapters that do not implement IAdBidding are only logged; no price
                            // or failure is reported back.
                            log("bidQueryPrice", "error: not bidding ad: " + adId);

                            return null;
                        }
                        return null;
                    }, () -> {
                        // A missing platform is only logged here, with no failure callback to the
                        // native side.
                        log("bidQueryPrice", "error: not this ad id: " + adId);
                        return null;
                    }
            );

            return;
        }

        AdAdapter adAdapter = mapAdapter.get(adId);
        if (adAdapter instanceof IAdBidding) {
            IAdBidding adBiddingAdapter = ((IAdBidding) adAdapter);

            if (adLevel > 0) {
                mainHandler.post(() -> adBiddingAdapter.bidQueryPrice(adLevel));
            } else {
                mainHandler.post(() -> adBiddingAdapter.bidQueryPrice());
            }
        } else {
            log("bidQueryPrice", "error: not bidding ad: " + adId);
        }
    }

    /**
     * Loss, win and destruct never create an adapter; they need one built earlier, for example by
     * bidQueryPrice.
     */
    public static void bidNotifyLoss(String adId, float adLevel) {
        if (!mapAdapter.containsKey(adId)) {
            log("bidNotifyLoss", "error: not this ad id: " + adId);
            return;
        }

        AdAdapter adAdapter = mapAdapter.get(adId);
        if (adAdapter instanceof IAdBidding) {
            IAdBidding adBiddingAdapter = ((IAdBidding) adAdapter);
        
            mainHandler.post(() -> adBiddingAdapter.notifyLoss(adLevel));
        } else {
            log("bidNotifyLoss", "error: not bidding ad");
        }
    }

    public static void bidNotifyWin(String adId, float adLevel) {
        if (!mapAdapter.containsKey(adId)) {
            log("bidNotifyWin", "error: not this ad id: " + adId);
            return;
        }

        AdAdapter adAdapter = mapAdapter.get(adId);
        if (adAdapter instanceof IAdBidding) {
            IAdBidding adBiddingAdapter = ((IAdBidding) adAdapter);
        
            mainHandler.post(() -> adBiddingAdapter.notifyWin(adLevel));
        } else {
            log("bidNotifyWin", "error: not bidding ad");
        }
    }

    public static void destructCallback(String adId) {
        if (!mapAdapter.containsKey(adId)) {
            log("destructCallback", "error: not this ad id: " + adId);
            return;
        }

        AdAdapter adAdapter = mapAdapter.get(adId);
        if (adAdapter instanceof IAdBidding) {
            IAdBidding adBiddingAdapter = ((IAdBidding) adAdapter);
        
            mainHandler.post(() -> adBiddingAdapter.destructCallback());
        } else {
            log("destructCallback", "error: not bidding ad");
        }
    }
    // Bidding END

    public static void notifyAddRequestTiming(String adId, int showType) {
        // The whole body runs on the pool thread. For a new id the nested initAdapterTask is
        // queued behind this task, so the adapter is built only after it returns;
        // generateRequestTiming then runs on the pool thread, not the main thread.
        adInitThreadPool.execute(() -> {
            if (!mapAdapter.containsKey(adId)) {
                Pair<String, Integer> pair = adapterData.get(adId);
                initAdapterTask(
                        pair.first, adId, pair.second,
                        () -> {
                            AdAdapter adAdapter = mapAdapter.get(adId);
                            int platformId = AdPlatformAdapter.getAdPlatformForAdType(adAdapter.getAdType());
                            AdPlatformAdapter platformAdapter = mapPlatformAdapter.get(platformId);
                            if (platformAdapter != null) {
                                platformAdapter.generateRequestTiming(adId, showType);
                            }
                            return null;
                        }, () -> {
                            log("notifyAddRequestTiming", "error: not this ad id: " + adId);
                            // With no platform adapter for the type, the native side is told the
                            // query info failed.
                            AdJniHelper.nativeOnGotQueryInfoFailedSafe(adId);
                            return null;
                        }
                );

                return;
            }

            AdAdapter adAdapter = mapAdapter.get(adId);
            if (adAdapter == null) {
                log("notifyAddRequestTiming", "error: not this ad id: " + adId);
                AdJniHelper.nativeOnGotQueryInfoFailedSafe(adId);
                return;
            }
            // The platform is found from the adapter's own type; if no platform adapter exists the
            // timing request is skipped without a callback.
            int platformId = AdPlatformAdapter.getAdPlatformForAdType(adAdapter.getAdType());
            AdPlatformAdapter platformAdapter = mapPlatformAdapter.get(platformId);
            if (platformAdapter != null) {
                platformAdapter.generateRequestTiming(adId, showType);
            }
        });
    }

    /**
     * Passes alpha unchanged to the adapter on the main thread; an unknown id is only logged.
     */
    public static void showWithAlpha(String adId, float alpha) {
        if (!mapAdapter.containsKey(adId)) {
            log("showWithAlpha", "error: not this ad id: " + adId);
            return;
        }

        AdAdapter ad = mapAdapter.get(adId);
        mainHandler.post(() -> ad.showWithAlpha(alpha));
    }

    // app内弹出同意授权弹框
    public static void nativeAutoShowGDPR() {
        // Each consent call is posted to the main thread through a new main-looper Handler, so the
        // method returns before AdSdk runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdSdk.requestGdprConsent();
            }
        });
    }

    public static void nativeManualShowGDPR() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdSdk.updateGdprConsent();
            }
        });
    }

     public static void nativeInitGDPRCMP(String rulesetId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // rulesetId is handed unchanged to AdSdk on the main thread.
                AdSdk.ensureConsentManager(rulesetId);
            }
        });
     }
}

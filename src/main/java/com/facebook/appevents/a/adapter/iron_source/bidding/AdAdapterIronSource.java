/*
 * Starts the LevelPlay SDK once per process and answers request-timing calls for the bidding
 * adapters. The init state lives in static flags, so every instance shares it. The banner,
 * interstitial and video bid adapters read isInitialized before any price query. Init runs
 * asynchronously, and only onInitSuccess sets the initialized flag.
 */
package com.facebook.appevents.a.adapter.iron_source.bidding;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdShowType;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import java.util.Locale;

import ads.AdLogger;

public class AdAdapterIronSource extends AdPlatformAdapter {
    private static final String TAG = "IronSourceBid";

    /**
     * Static, so it is set once for all instances after the SDK reports success.
     */
    private static boolean isInitialized = false;
    /**
     * Blocks overlapping init calls while the SDK callback is pending; a failure clears it so a
     * later init can retry.
     */
    private static boolean isInitializing = false;

    public static boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public void generateRequestTiming(String requestTimingId, int adType) {
        AdShowType adShowType = AdShowType.getByInteger(adType);
        // Unknown ad types get no reply at all.
        if (adShowType == AdShowType.Unknown) {
            return;
        }

        AdLogger.info(TAG, String.format(Locale.ENGLISH, "IronSource 收到 Request Timing: %s, SDK 自动处理竞价", adShowType.getName()));

        // 竞价由 SDK 处理，这里返回空 tokenJson
        onGotQueryInfo(requestTimingId, "");
    }

    @Override
    public void init(Activity activity, int adPlatform, String appId) {
        // The base class init runs on every call, even when the SDK is already started or
        // starting.
        super.init(activity, adPlatform, appId);

        if (isInitialized) {
            AdLogger.info(TAG, "LevelPlay SDK 已经初始化");
            return;
        }
        if (isInitializing) {
            AdLogger.info(TAG, "LevelPlay SDK 正在初始化中...");
            return;
        }
        isInitializing = true;

        AdLogger.info(TAG, "初始化 LevelPlay SDK，AppKey: " + appId);

        LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(appId).build();

        LevelPlay.init(activity, initRequest, new LevelPlayInitListener() {
            @Override
            public void onInitFailed(LevelPlayInitError error) {
                isInitializing = false;
                AdLogger.info(TAG, "LevelPlay SDK 初始化失败: " + error.getErrorCode() + " | " + error.getErrorMessage());
            }

            @Override
            public void onInitSuccess(LevelPlayConfiguration config) {
                isInitialized = true;
                isInitializing = false;
                AdLogger.info(TAG, "LevelPlay SDK 初始化成功");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

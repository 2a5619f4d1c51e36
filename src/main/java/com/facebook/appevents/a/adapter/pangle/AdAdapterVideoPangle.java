/*
 * Loads a Pangle rewarded video, plays it on request and decides its outcome when the video is
 * dismissed. preload resets the reward flag, checks SDK initialisation, reports the start of
 * loading and requests a new ad. The load callback stores the ad, binds its listener and reports
 * it loaded. During playback the reward callbacks set isAdRewardGot, and onAdDismissed reads that
 * flag to report either a reward or a plain close, never both.
 */
package com.facebook.appevents.a.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.facebook.appevents.a.adapter.AdAdapter;

import ads.AdLogger;

public class AdAdapterVideoPangle extends AdAdapter {

    /**
     * Null until a load succeeds; cleared at each preload and in release, and showVideoAd does
     * nothing while it is null.
     */
    private PAGRewardedAd videoAd = null;

    /**
     * Written by the reward callbacks during playback and read at dismissal; only preload resets
     * it to false.
     */
    private boolean isAdRewardGot = false;

    private void preloadVideoAd() {
        videoAd = null;
        PAGRewardedAd.loadAd(adId, new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                onSdkAdLoadError(false, "errorCode: " + code + " errorMsg: " + message);
                log("errorCode: " + code + " errorMsg: " + message);
            }

            @Override
            public void onAdLoaded(PAGRewardedAd pagRewardedAd) {
                if (pagRewardedAd == null) {
                    onSdkAdLoadError(false, "video null when loaded");
                    log("video is null.");
                    return;
                }
                videoAd = pagRewardedAd;
                bindAdListener(videoAd);
                log("Loaded.");
                onSdkAdLoaded();
            }
        });
    }

    private void bindAdListener(PAGRewardedAd videoAd) {
        videoAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
            @Override
            public void onAdShowed() {
                onSdkAdShowing();
                onPauseGameByAd();
                log("Showing.");
            }

            @Override
            public void onAdClicked() {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            // Exactly one outcome is reported per dismissal: if onUserEarnedReward fired,
            // onSdkVideoAdRewardGot is called and onSdkAdClosed is not; a skipped video reports
            // only onSdkAdClosed.
            @Override
            public void onAdDismissed() {
                if (isAdRewardGot) {
                    log("Video reward verify");
                    onSdkVideoAdRewardGot();
                } else {
                    log("Closed.");
                    onSdkAdClosed();
                }
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
                isAdRewardGot = true;
            }

            @Override
            public void onUserEarnedRewardFail(int code, String message) {
                // A reported reward failure clears the flag, so the later dismissal reports a
                // close instead of a reward.
                isAdRewardGot = false;
            }

        });
    }

    private void log(String msg) {
        AdLogger.info("", "Pangle Video : " + adId + " : " + msg);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        log("Init.");
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    public void preload() {
        // Reset before loading so a reward earned in the previous play cannot carry over to the
        // next dismissal.
        isAdRewardGot = false;
        log("Start preload.");
        super.preload();

        // When the SDK is not ready, preload returns with no load-error report and no
        // loading-start report.
        if (!PAGSdk.isInitSuccess()) {
            log("Pangle SDK isn't initial.");
            return;
        }

        onSdkAdStartLoading();

        preloadVideoAd();
    }

    @Override
    public void release() {

        if (videoAd != null) {
            videoAd = null;
        }

        AdLogger.info("【AD】", "Pangle Video : " + adId + " : Release pangle video resource.");
        super.release();
    }

    @Override
    public void show() {

        // super.show runs first, and "Show." is logged even when videoAd is null and nothing
        // plays.
        super.show();

        showVideoAd();

        log("Show.");
    }


    /**
     * With no loaded ad this silently does nothing; no close or error is reported from here.
     */
    public void showVideoAd() {
        if (videoAd != null) {
            videoAd.show(activity);
        }
    }
}

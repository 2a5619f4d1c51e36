/*
 * Rewarded video using the com.facebook.ads RewardedVideoAd, loaded as a rewarded interstitial
 * that fails when caching fails. When the base class allows it, preload replaces any earlier ad
 * object, clears the reward flag and starts the load, while the listener maps SDK events onto
 * base-class callbacks. isAdRewardGot links completion to close: a completed video makes the close
 * report a reward instead of a plain close. show presents the ad only when the base class allows
 * it; otherwise it reports a close at once.
 */
package com.facebook.appevents.a.adapter.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdExperienceType;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.appevents.a.adapter.AdAdapter;

import f4.g_2;

public class AdAdapterVideoFacebook extends AdAdapter {

    private RewardedVideoAd rewardedVideoAd = null;
    /**
     * Set on completion and read on close; reset by each preload so a reward from an earlier ad
     * does not carry over.
     */
    private boolean isAdRewardGot = false;

    public AdAdapterVideoFacebook() {

    }

    //#region 重载实现
    @Override
    public void preload() {
        g_2.F("", "bugAdVideo_preload:" + isAdCanPreload());

        if (isAdCanPreload()) {
            if (rewardedVideoAd != null) {
                rewardedVideoAd.destroy();
                rewardedVideoAd = null;
            }

            rewardedVideoAd = new RewardedVideoAd(activity, adId);
            RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig =
                    rewardedVideoAd.buildLoadAdConfig()
                    .withAdListener(
                            new RewardedVideoAdListener() {
                                @Override
                                public void onRewardedVideoCompleted() {
                                    isAdRewardGot = true;
                                }

                                @Override
                                public void onRewardedVideoClosed() {
                                    // Example: a video completed and then closed gives
                                    // onSdkVideoAdRewardGot, while one closed early gives
                                    // onSdkAdClosed. Each close sends only one of the two.
                                    if (isAdRewardGot) {
                                        onSdkVideoAdRewardGot();
                                    } else {
                                        onSdkAdClosed();
                                    }
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "【" + adError.getErrorCode() + "】" + adError.getErrorMessage());
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    onSdkAdLoaded();
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    onSdkAdClicked();

                                    onPauseGameByAd();
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    onPauseGameByAd();
                                }
                            })
                    .withFailOnCacheFailureEnabled(true)
                    .withAdExperience(AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL)
                    .build();

            isAdRewardGot = false;

            onSdkAdStartLoading();
            rewardedVideoAd.loadAd(loadAdConfig);
            g_2.F("", "bugAdVideo_preload:finished");
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            // Releases the SDK ad object when the adapter is torn down.
            rewardedVideoAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void show() {
        if (isAdCanShow()) {
            onSdkAdShowing();

            // rewardedVideoAd must be non-null here, so preload must already have created it
            // before show is called.
            rewardedVideoAd.show();
        } else {
            onSdkAdClosed();
        }
    }
    //#endregion
}

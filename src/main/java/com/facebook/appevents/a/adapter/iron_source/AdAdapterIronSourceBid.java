/*
 * Starts the ironSource SDK for this ad platform and routes its SDK-wide rewarded video callbacks
 * to the per-ad video adapter. init first installs a forwarding rewarded video listener and sets
 * metadata and consent. It then starts the SDK and afterwards the ad quality SDK. The SDK's
 * completion callback sets the static isInitSucess flag, which the banner, interstitial and video
 * adapters check before every price query. Each forwarded callback looks up its target in
 * mapAdapter at the moment it fires, and pause and resume are passed on to the SDK.
 */
package com.facebook.appevents.a.adapter.iron_source;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import e4.UserIds;
import f4.Logger;

public class AdAdapterIronSourceBid extends AdPlatformAdapter {
    /**
     * Package-visible and static so the ad adapters can read it. Only the init completion callback
     * sets it, and nothing clears it, so queries made before that callback fail with a price
     * error.
     */
    static boolean isInitSucess = false;

    /**
     * Runs on every callback, so a video adapter added to mapAdapter after init is still found.
     * The first match in key iteration order wins. A null result means no video adapter exists,
     * and each forwarding method then drops the event.
     */
    private LevelPlayRewardedVideoManualListener getForwardVideoListener(){
        for(String adId : mapAdapter.keySet()){
            AdAdapter adapter = mapAdapter.get(adId);
            if(adapter instanceof LevelPlayRewardedVideoManualListener){
                return (LevelPlayRewardedVideoManualListener)adapter;
            }
        }
        return null;
    }

    private void initAdQuality(){
        ISAdQualityConfig.Builder cfgB = new ISAdQualityConfig.Builder()
                .setAdQualityInitListener(new ISAdQualityInitListener() {
                    @Override
                    public void adQualitySdkInitSuccess() {
                        // AdQuality Init Success.
                    }

                    // Only the failure path logs; success is silent.
                    @Override
                    public void adQualitySdkInitFailed(ISAdQualityInitError adQualityInitError, String description) {
                        // AdQuality Init Failure
                        StringBuilder error = new StringBuilder();
                        error.append("AdQuality Init Failed, ");
                        error.append("Error : ").append(adQualityInitError).append(" ");
                        error.append("Msg : ").append(description);
                        Logger.E("IronSourceBid", error.toString());
                    }
                });
        // Gives the ad quality SDK the user id from UserIds.g() before the config is built.
        cfgB.setUserId(UserIds.g());
        ISAdQualityConfig config = cfgB.build();

        IronSourceAdQuality adQualityInstance = IronSourceAdQuality.getInstance();
        // idList comes from the base platform adapter.
        adQualityInstance.initialize(activity, idList, config);
    }

    /**
     * Adds a full-width button over the activity's content that opens the ironSource test suite
     * when tapped; nothing here removes it.
     */
    public static void showMediationDebugger(final Activity activity)
    {
        Button button = new Button(activity);
        button.setText("IronSource Mediation debugger");
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IronSource.launchTestSuite(activity);
            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.addContentView(button, layoutParams);
    }

    @Override
    public void init(Activity activity, int adPlatform, String adAppId){
        super.init(activity, adPlatform, adAppId);

        // Forwards rewarded video callbacks to the first registered video adapter.
        IronSource.setLevelPlayRewardedVideoManualListener(new LevelPlayRewardedVideoManualListener() {
            @Override
            public void onAdOpened(AdInfo adInfo){
                LevelPlayRewardedVideoBaseListener listener = getForwardVideoListener();
                if(listener != null) {
                    listener.onAdOpened(adInfo);
                }
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo){
                LevelPlayRewardedVideoBaseListener listener = getForwardVideoListener();
                if(listener != null) {
                    listener.onAdShowFailed(ironSourceError, adInfo);
                }
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo){
                LevelPlayRewardedVideoBaseListener listener = getForwardVideoListener();
                if(listener != null) {
                    listener.onAdClicked(placement, adInfo);
                }
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo){
                LevelPlayRewardedVideoBaseListener listener = getForwardVideoListener();
                if(listener != null) {
                    listener.onAdRewarded(placement, adInfo);
                }
            }

            @Override
            public void onAdClosed(AdInfo adInfo){
                LevelPlayRewardedVideoBaseListener listener = getForwardVideoListener();
                if(listener != null) {
                    listener.onAdClosed(adInfo);
                }
            }

            @Override
            public void onAdReady(AdInfo adInfo){
                // The ready and load-failed callbacks need the manual listener type, while the
                // other callbacks need only the base type, which the lookup result also satisfies.
                LevelPlayRewardedVideoManualListener listener = getForwardVideoListener();
                if(listener != null) {
                    listener.onAdReady(adInfo);
                }
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError){
                LevelPlayRewardedVideoManualListener listener = getForwardVideoListener();
                if(listener != null) {
                    listener.onAdLoadFailed(ironSourceError);
                }
            }
        });

        // Metadata and consent are set ahead of IronSource.init.
        IronSource.setMetaData("is_test_suite", "enable");
        IronSource.setMetaData("do_not_sell", "true");
        IronSource.setConsent(true);

        // Startup is asynchronous, so init returns before the flag is set. A start that never
        // completes leaves the flag false, because only this callback sets it.
        IronSource.init(activity, adAppId, new InitializationListener() {
            public void onInitializationComplete() {
                isInitSucess = true;
            }
        });
        IronSource.shouldTrackNetworkState(activity, true);
        // The ad quality SDK starts right after, without waiting for the completion callback.
        initAdQuality();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each ironSource ad adapter here also forwards pause and resume to the SDK from its own
        // onPause and onResume.
        IronSource.onPause(activity);
    }
    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(activity);
    }
}

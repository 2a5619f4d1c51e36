/*
 * Sets up the AdMob SDK for the ad platform layer and holds two jobs that the AdMob adapters
 * share. When the platform asks for request timing, the ad type is mapped to an AdMob format and a
 * query string is generated with the shared static request. The result goes back through
 * onGotQueryInfo or onGotQueryInfoFailed. The static onPaidEvent is called by the banner and app
 * open adapters whenever AdMob reports revenue. It logs a Firebase event with the value and
 * mediation details and passes a CPM figure to native code.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdShowType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import analytics.FirebaseEvents;

import ads.AdLogger;

/**
 * 联盟入口
 * 
 *
 */
public class AdAdapterAdmob extends AdPlatformAdapter {

    public static Bundle extras = new Bundle();
    public static AdRequest adRequest;

    static {
        // Runs once, before any instance exists, so every query built by generateQueryInfo uses
        // the same request agent and extras.
        extras.putString("query_info_type", "requester_type_2");
        adRequest = new AdRequest.Builder().setRequestAgent("gbid_for_inhouse").addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    /**
     * Set to true in the MobileAds completion callback; nothing in this class reads it.
     */
    private boolean isInitialized = false;

    /**
     * configJson is not passed on, so this behaves exactly like the three-argument init.
     */
    @Override
    public void init(Activity activity, int adPlatform, String idList, String configJson) {
        init(activity, adPlatform, idList);
    }

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);

        // Initialization is asynchronous: the log line below runs before this callback sets
        // isInitialized.
        MobileAds.initialize(activity, initializationStatus -> {
            AdLogger.info("", "AdMob Initialization : Complete");
            isInitialized = true;
        });
        AdLogger.info("", "init_adPlatform:" + adPlatform + ",idList:" + idList);
    }

    @Override
    public void setMuteAd(boolean mute) {
        MobileAds.setAppMuted(mute);
    }

    @Override
    public void generateRequestTiming(final String adapterKey, int type) {
        AdShowType showType = AdShowType.getByInteger(type);
        if (showType == AdShowType.Unknown) {
            return;
        }
        AdLogger.info("", "AdMob 收到Request Timing: " + showType.getName() + ", 开始生成QueryInfo...");
        generateQueryInfo(adapterKey, showType);
    }

    /**
     * Only BANNER, INTERSTITIAL and VIDEO have a format, and VIDEO is requested as REWARDED. Any
     * other type logs an error and returns without calling onGotQueryInfoFailed. The query uses
     * AdUtils.activity rather than the activity given to init, and its result arrives later
     * through the callback.
     */
    private void generateQueryInfo(String adapterKey, AdShowType showType) {
        AdFormat adFormat;
        if (showType == AdShowType.BANNER) {
            adFormat = AdFormat.BANNER;
        } else if (showType == AdShowType.INTERSTITIAL) {
            adFormat = AdFormat.INTERSTITIAL;
        } else if (showType == AdShowType.VIDEO) {
            adFormat = AdFormat.REWARDED;
        } else {
            AdLogger.error("", "AdMob GenerateQueryInfo : Unknown AdShowType!!!!");
            return;
        }

        QueryInfo.generate(AdUtils.activity, adFormat, adRequest, new QueryInfoGenerationCallback() {
            @Override
            public void onSuccess(@NonNull QueryInfo queryInfo) {
                onGotQueryInfo(adapterKey, queryInfo.getQuery());
            }

            @Override
            public void onFailure(@NonNull String error) {
                AdLogger.error("", "AdMob Query Info failed : " + error);
                onGotQueryInfoFailed(adapterKey);
            }
        });
    }

    protected static void onPaidEvent(AdValue adValue, String adId, String adapterKey, ResponseInfo responseInfo) {
        sendOnPaidFirebaseEvent(adValue, adId, responseInfo);
        // valueMicros counts millionths of the currency unit, so dividing by 1000 gives the price
        // per thousand impressions: 2500 micros (0.0025) becomes a CPM of 2.5.
        float cpm = (float) (adValue.getValueMicros() / 1000.0);
        AdJniHelper.nativeOnAdmobPaidEvent(adapterKey, adId, cpm);
    }

    /**
     * Value, currency, precision and ad unit are always set. Mediation fields are added only when
     * responseInfo is present, and ad source fields only when a loaded adapter is reported;
     * otherwise those keys are simply absent.
     */
    private static void sendOnPaidFirebaseEvent(AdValue adValue, String adId, ResponseInfo responseInfo) {
        Bundle params = new Bundle();
        params.putLong("valueMicros", adValue.getValueMicros());
        params.putString("currencyCode", adValue.getCurrencyCode());
        params.putInt("precision", adValue.getPrecisionType());
        params.putString("adUnitId", adId);
        // The dictionary of response info.
        // Provided by the mediation adapters. Not all data may be present.
        if (responseInfo != null) {
            Bundle responseExtras = responseInfo.getResponseExtras();
            params.putString("mediationGroupName", responseExtras.getString("mediation_group_name"));
            params.putString("mediationABTestName", responseExtras.getString("mediation_ab_test_name"));
            params.putString("mediationABTestVariant", responseExtras.getString("mediation_ab_test_variant"));

            AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (loadedAdapterResponseInfo != null) {
                params.putString("adSourceName", loadedAdapterResponseInfo.getAdSourceName());
                params.putString("adSourceId", loadedAdapterResponseInfo.getAdSourceId());
                params.putString("adSourceInstanceName", loadedAdapterResponseInfo.getAdSourceInstanceName());
                params.putString("adSourceInstanceId", loadedAdapterResponseInfo.getAdSourceInstanceId());
                // Joins the ad source name, ad unit id and currency code with underscores.
                params.putString("fb_encrypted_cpm", String.format("%s_%s_%s", loadedAdapterResponseInfo.getAdSourceName(), adId, adValue.getCurrencyCode()));
            }
        }
        params.toString();
        FirebaseEvents.logDefaultEvent("ANA_kAdShowWithPrice", params);
    }

}

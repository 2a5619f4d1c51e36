/*
 * Base per-network adapter. create picks a network subclass from an integer platform id, init
 * stores the activity, platform id and id list, and mapAdapter collects AdAdapter instances by
 * key. The lifecycle hooks and setMuteAd do nothing here, onBackPressed returns false, and
 * generateRequestTiming only logs an error naming the platform. Query-info results go straight to
 * AdJniHelper without touching stored state.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;

import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.adapter.MAX.AdAdapterMax;
import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterAmazonBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterFacebookBid;
import com.facebook.appevents.a.adapter.fyber.AdAdapterFyber;
import com.facebook.appevents.a.adapter.iron_source.bidding.AdAdapterIronSource;
import com.facebook.appevents.a.adapter.mintegral.AdAdapterMintegral;
import com.facebook.appevents.a.adapter.pangle.AdAdapterPangle;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.appevents.a.cfg.AdType;

import java.util.HashMap;
import java.util.Map;

import ads.AdLogger;

public class AdPlatformAdapter {
    protected int adPlatform;
    protected String idList;
    protected Activity activity;
    protected Map<String, AdAdapter> mapAdapter = new HashMap<>();

    /**
     * Keeps the first adapter registered for a cid. A later call with the same cid is ignored
     * rather than replacing it.
     */
    public void addAdAdapter(String cid, AdAdapter adAdapter) {
        if (!mapAdapter.containsKey(cid)) {
            mapAdapter.put(cid, adAdapter);
        }
    }

    /**
     * platformKey is dropped, so this overload behaves exactly like the three-argument init.
     */
    public void init(Activity activity, int adPlatform, String idList, String platformKey) {
        init(activity, adPlatform, idList);
    }

    public void init(Activity activity, int adPlatform, String idList) {
        this.activity = activity;
        this.adPlatform = adPlatform;
        this.idList = idList;
    }

    /**
     * A platform id that matches no listed case returns a plain AdPlatformAdapter whose hooks do
     * nothing.
     */
    public static AdPlatformAdapter create(int adPlatform) {
        AdPlatform platform = AdPlatform.getByInteger(adPlatform);
        AdPlatformAdapter adapter;
        switch (platform) {
            case Admob:
                adapter = new AdAdapterAdmob();
                break;
            case Unity:
                adapter = new AdAdapterUnity();
                break;
            case Pangle:
                adapter = new AdAdapterPangle();
                break;
            case Facebook:
                adapter = new AdAdapterFacebookBid();
                break;
            case Fyber:
                adapter = new AdAdapterFyber();
                break;
            case IronSource:
                adapter = new AdAdapterIronSource();
                break;
            case Amazon:
                adapter = new AdAdapterAmazonBid();
                break;
            case Applovin:
                adapter = new AdAdapterMax();
                break;
            case Mintegral:
                adapter = new AdAdapterMintegral();
                break;
            default:
                return new AdPlatformAdapter();
        }


        return adapter;
    }

    public void onStop() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public boolean onBackPressed() {
        return false;
    }

    // The platform name is the part of the ad type name before the first "_".
    public static int getAdPlatformForAdType(int adType) {
        // For example, Applovin_MAX_Video gives Applovin and Admob_Video_bidding_bind gives Admob.
        // A name without "_" makes indexOf return -1 and substring throw. A prefix that is not an
        // AdPlatform constant makes valueOf throw. Both cases are caught, print the stack trace
        // and return Unknown's id.
        try {
            AdType type = AdType.getByInteger(adType);
            String adNameInTypeCfg = type.name();
            int separatorIndex = adNameInTypeCfg.indexOf("_");
            String platformName = adNameInTypeCfg.substring(0, separatorIndex);
            AdPlatform platform = AdPlatform.valueOf(platformName);
            return platform.getPlatform();
        } catch (Exception e) {
            e.printStackTrace();
            return AdPlatform.Unknown.getPlatform();
        }
    }

    public void onGotQueryInfo(String idListJson, String queryInfoJson) {
        AdJniHelper.nativeOnGotQueryInfo(idListJson, queryInfoJson);
    }

    public void onGotQueryInfoFailed(String error) {
        AdJniHelper.nativeOnGotQueryInfoFailed(error);
    }

    /**
     * The base class only logs an error with the name of the stored adPlatform. It does nothing
     * with adapterKey or showType.
     */
    public void generateRequestTiming(String adapterKey, int showType) {
        AdLogger.error("", "generateRequestTiming ERROR! No Platform [" + AdPlatform.getByInteger(adPlatform).name() + "]");
    }

    public void setMuteAd(boolean mute) { }

    /**
     * Returns the idList given to init, which is null before init.
     */
    public String getIdList() {
        return idList;
    }
}

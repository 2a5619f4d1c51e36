package adid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

import ads.AdLogger;
import app.ads.AdPrefs;
import referrer.InstallReferrerHelper;

/**
 * The one store of the Google ad id and of the user's channels and country. The ad id is kept in
 * AdLogger's key-value store; the channels and the country come from the install referrer, the
 * country falling back to the device.
 */
public abstract class GoogleAdIdStore {
    private static final String TAG = "GoogleAdIdStore";
    private static final String KEY_AD_ID = "GoogleAdIdStore_adId";

    public static Activity activity;
    private static boolean debug = false;

    public static void init(Activity ac) {
        activity = ac;
        log("init, stored ad id:" + getStoredAdId());
    }

    public static void onPause() {
        log("onPause");
    }

    /**
     * state is the event reporter's state (EventReporter.getState), logged with the stored id.
     */
    public static void onResume(Bundle state) {
        log("onResume, ad id:" + getStoredAdId() + ", reporter state:" + state);
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * The id as fetched: "" (no ad id) is stored too, so the store always holds the latest fetch.
     */
    public static void saveAdId(String adId) {
        // Before init there is nowhere to store it.
        if (activity == null) {
            return;
        }
        AdLogger.putStringValue(KEY_AD_ID, adId);
        log("saveAdId:" + adId);
    }

    /**
     * The stored ad id; "" when none is stored or before init. Never null.
     */
    public static String getStoredAdId() {
        if (activity == null) {
            return "";
        }
        return AdLogger.getStringValue(KEY_AD_ID);
    }

    /**
     * The id used when there is no ad id: the app's persisted random UUID.
     */
    public static String getCachedAdId() {
        return AdPrefs.getRandomUuid();
    }

    /**
     * The campaign within the channel: the referrer's utm_campaign, "" when none.
     */
    public static String getSubChannel() {
        return InstallReferrerHelper.getReferrerParameter("utm_campaign");
    }

    /**
     * The channel the user came from, as the install referrer gives it; "" when none.
     */
    public static String getUserChannel() {
        return InstallReferrerHelper.getReferrerChannel(activity);
    }

    /**
     * Upper-case country code: the referrer's country parameter, else the SIM's country, else the
     * device locale's country.
     */
    public static String getCountry() {
        String country = InstallReferrerHelper.getReferrerParameter("country");
        if (country.isEmpty() && activity != null) {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getSimCountryIso() != null) {
                country = tm.getSimCountryIso();
            }
        }
        if (country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    private static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}

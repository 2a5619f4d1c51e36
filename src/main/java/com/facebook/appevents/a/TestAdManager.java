/*
 * Holds test-mode switches for several ad networks and applies some of them to the network SDKs
 * directly. The static initializer reads the app's debuggable flag from AdSdk.activity once; if
 * that activity is still null, debug mode stays off until initApplicationDebug is called again.
 * The Facebook, Unity, Smaato and AdMob setters do nothing unless debug mode is on, while the
 * Chartboost, Amazon and Pangle setters apply without that check.
 */
package com.facebook.appevents.a;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.amazon.device.ads.AdRegistration;
import com.facebook.appevents.a.adapter.pangle.AdAdapterPangle;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import app.ads.AdSdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class TestAdManager {

    /**
     * Public and set by setChartboost without any debug-mode check.
     */
    public static boolean isTestChartboost = false;

    public static boolean isTestUnity = false;
    public static boolean isTestFacebook = false;
    public static boolean isTestAdmob = false;
    private static boolean isTestSmaato = false;

    private static boolean isTestPangle = false;
    private static boolean isDebugMode = false;

    static {
        // Runs when the class is first used, so AdSdk.activity must already be set for debug mode
        // to be detected here.
        initApplicationDebug();
    }

    public static boolean getFacebook() {
        return isTestFacebook;
    }

    public static boolean getPangle() {
        return isTestPangle;
    }

    public static boolean getUnity() {
        return isTestUnity;
    }

    public static boolean getIsTestSmaato() {
        return isTestSmaato;
    }

    /**
     * Debug mode is true only when the application info has FLAG_DEBUGGABLE set; a null activity
     * leaves the previous value.
     */
    public static void initApplicationDebug() {
        Context context = AdSdk.activity;
        if (context != null) {
            context = context.getApplicationContext();
            isDebugMode = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    /**
     * Reports the build's debug flag, not the value stored by setFacebook.
     */
    public static boolean isFacebookTestModeOn() {
        return isDebugMode;
    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as 32 lowercase hex characters,
     * padding each byte to two digits: byte 0x0a gives "a", padded to "0a". If MD5 is unavailable
     * the result is an empty string.
     */
    private static String md5(String pass) {
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(pass.getBytes());

            byte byteData[] = md.digest();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                StringBuilder temp = new StringBuilder(Integer.toHexString(byteData[i] & 0xff));
                if (temp.length() < 2)
                    temp.insert(0, "0");
                sb.append(temp);
            }
            md5 = sb.toString();
        } catch(NoSuchAlgorithmException e){
            e.toString();
        }

        return md5;
    }

    public static void setAdmob(boolean enabled, Activity activity) {
        if (!isDebugMode) {
            return;
        }
        if (activity == null) {
            return;
        }
        isTestAdmob = enabled;
        if (enabled) {
            // The upper-cased MD5 of ANDROID_ID is the form registered as the AdMob test device
            // id.
            String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            androidId = md5(androidId).toUpperCase();
            List<String> deviceIds = new ArrayList<String>();
            deviceIds.add(androidId);
            RequestConfiguration requestConfiguration
            = new RequestConfiguration.Builder()
                .setTestDeviceIds(deviceIds)
                .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        } else {
            // Disabling replaces the request configuration with an empty test device list.
            List<String> deviceIds = new ArrayList<String>();
            RequestConfiguration requestConfiguration
            = new RequestConfiguration.Builder()
                .setTestDeviceIds(deviceIds)
                .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        }
    }

    public static void setAdmob(boolean enabled) {
        setAdmob(enabled, AdSdk.activity);
    }

    /**
     * Toggles the Amazon SDK's testing and logging together, with no debug-mode check.
     */
    public static void setAmazon(boolean enabled) {
        AdRegistration.enableTesting(enabled);
        AdRegistration.enableLogging(enabled);
    }

    public static void setChartboost(boolean enabled) {
        isTestChartboost = enabled;
    }

    public static void setFacebook(boolean enabled) {
        if (!isDebugMode) {
            return;
        }

        isTestFacebook = enabled;
    }

    /**
     * Only switches the Pangle adapter's debug logging; isTestPangle is not changed here, so
     * getPangle keeps returning its initial value.
     */
    public static void setPangle(boolean enabled) {
        AdAdapterPangle.turnOnPangleDebugModeLog(enabled);
    }

    public static void setUnity(boolean enabled) {
        if (!isDebugMode) {
            return;
        }

        isTestUnity = enabled;
    }

    public static void setSmaato(boolean enabled) {
        if (!isDebugMode) {
            return;
        }

        isTestSmaato = enabled;
    }

    public static void printTestModeState() {

    }
}

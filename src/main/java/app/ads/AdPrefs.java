/*
 * Keeps ad flags, counters and preference keys in static fields, and wraps one private
 * SharedPreferences file that every get and put helper opens through AdSdk.activity.
 * launchOrPromptApp either launches a package or shows a non-cancellable dialog whose OK button
 * opens the store page. It records the prompted package so a single watcher thread, polling every
 * fifteen seconds, can report the install once the package appears. checkFirstLaunch and
 * sendGoogleAdIdForUuid each do their storage and reporter work on a fresh background thread.
 * Identifiers such as the random uuid and the sent flag are cached in static fields after the
 * first read, so later calls skip storage.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import adid.GoogleAdIdStore;

import events.EventReporter;

import ads.AdLogger;
import ads.AdStrings;
import ads.AppDataSaver;
import ads.ValueListSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static store of ad flags, preference keys and helpers. Every preference helper reads
 * AdSdk.activity, so AdSdk.init must have set it before any of them runs, or they throw
 * NullPointerException.
 */
public abstract class AdPrefs {
    public static Random random = new Random();
    public static int initialDelaySec = 20;
    public static int retryCount = 3;
    public static int intervalSec = 600;
    public static int adShowCount = 0;
    public static int adClickCount = 0;

    public static boolean isFirstLaunch = false;
    private static boolean firstLaunchChecked = false;
    public static boolean adEnabled = true;
    public static boolean adForced = false;

    private static boolean newUserFlag = true;
    public static String KEY_UMENG_DAY = "umengDay";
    public static  String KEY_UPDATE_AD_ID = "updateAdId";
    public static  String KEY_UPDATE_AD_ID_AFTER_WEEK = "updateAdId_afterWeek";
    public static String KEY_UPDATE_LEVEL_DATA = "updateLevelData";
    public static String KEY_IS_STATISTICS = "isStatistics";
    public static String KEY_AD_CLICK_NO_AD_SEC = "adClickNoAdSec";
    public static String KEY_UM = "um";

    public static String KEY_SHOW_AD_PROMPT_NUM = "isShowAdPromptNum";
    public static String KEY_IS_FORCE_UPDATE = "isForceUpdate";
    public static String KEY_FORCE_UPDATE_TARGET_PACKAGE = "forceUpdateTargetPackageName";
    public static String KEY_FORCE_UPDATE_NATIVE_DATA = "isForceUpdateNativeData";

    /**
     * Holds the package the install prompt last offered; because each prompt overwrites it, the
     * watcher tracks only the most recent one, and it resets the value to an empty string once
     * that package is installed.
     */
    public static String KEY_ARM_PACKAGE="__armPackage__";
    public static String LOG_TAG_QT="__qt__";
    /**
     * startInstallWatcher starts a thread only while this is null, so repeated calls share the one
     * watcher.
     */
    public static  Thread installWatcherThread=null;
    public static boolean sendingFlag = false;
    public static int sessionCount = 0;

    public static boolean debugFlag = false;
    public static int minVersion = 1;
    public static int maxPromptTimes = 5;

    public static String KEY_FB_AB_TEST_IDX = "FbGameAdABTestIdx";
    public static String KEY_APPLOVIN_AB_TEST_IDX = "ApplovinABTestIdx";
    public static boolean gdprAccepted = false;

    public static int lastAdParamVersion = -1;
    /**
     * Filled lazily by getAdParameters from the stored adParameters JSON string; it stays empty
     * while nothing parsable is stored.
     */
    public static JSONObject adParameters = new JSONObject();
    public static int userGradeCache = -1;
    public static boolean rewardFlag=false;
    public static int launchCount=0;
    private static Map eventCounts = new HashMap<>();
    private static String lastAdType = "nothing";
    private static int adLoadCount = 0;
    private static int adFailCount = 0;
    /**
     * File name used by every get and put helper, so all keys in this class live in one
     * preferences file.
     */
    private static String PREFS_NAME = "Cocos2dxPrefsFiles";
    private static int levelCount = 0;
    public static int currentLevel = 0;
    private static Map adPositionCounts = new HashMap<>();
    private static int interstitialCount = 0;
    private static int rewardedCount = 0;
    private static boolean canShowAd = true;
    public static String KEY_AD_POSITION_TIME_GAME_OVER = "AdPositionTime_GameOver";
    private static Map adPositionTimes = new HashMap<>();
    private static long lastAdTime = 0L;
    private static boolean firstAdPending = true;
    public static long sessionStartTime = 0L;
    public static long sessionEndTime = 0L;
    private static int userGrade = -1;
    private static String[] adSources = new String[0];
    private static int appHours = -1;
    private static long appHoursTime = -1L;
    private static String KEY_FB_APP_HOURS = "FbAppHours";
    private static Thread timerThread = null;
    /**
     * Cache for getRandomUuid; an empty string means it has not been loaded or generated yet.
     */
    private static String uuid = "";
    public static int adRetryCount = 0;
    /**
     * Cached copy of the stored sent flag; isGoogleAdIdSent rereads storage only while this is
     * false.
     */
    public static boolean googleAdIdSent = false;
    public static boolean googleAdIdSending = false;

    /**
     * Acts only when cmd is the number 1 and packageName is non-empty; any other non-numeric cmd makes
     * Integer.parseInt throw. If the package is installed it is launched; otherwise a prompt is
     * shown. The install watcher is started on both paths.
     */
    public static void launchOrPromptApp(String cmd, String packageName, String installFlag) {
        // An empty cmd returns before parseInt runs, so "" is ignored quietly; "1" proceeds and
        // "2" returns.
        if ("".equals(cmd) || Integer.parseInt(cmd) != 1) {
            return;
        }
        if ("".equals(packageName)) {
            return;
        }
        final Activity ac = AdSdk.activity;
        String title = AdStrings.dialogTitle;
        String message = AdStrings.upgradeMessage;
        String okLabel = AdStrings.okLabel;
        // An installed package is launched at once, with no dialog and no QTShow event.
        if (AdLogger.isAppInstalled(ac, packageName)) {
            AdLogger.log(LOG_TAG_QT, "start app:" + packageName);
            AdLogger.launchApp(ac, packageName);
        }else{
            // The dialog must be built and shown on the UI thread, so it is posted there; this
            // method returns before the dialog appears.
            ac.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Only the positive button is set on the dialog, and it cannot be
                            // cancelled, so OK is the only way to close it.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE: {
                                    AdLogger.log(LOG_TAG_QT,"open store");
                                    AdLogger.openMarket(ac, packageName);
                                    reportQtEvent("QTClick", packageName);
                                    // Re-running the whole check launches the app if it is now
                                    // installed, or posts the dialog again if not; the watcher
                                    // call inside it starts no second thread.
                                    launchOrPromptApp(cmd, packageName, installFlag);
                                    // With installFlag "1", the offer lists held in AdSdk are
                                    // handed to AppDataSaver through a ValueListSource and saved
                                    // under this package name.
                                    if("1".equals(installFlag)){
                                        AdLogger.log(LOG_TAG_QT,"save app data.");
                                        AppDataSaver appDataSaver=new AppDataSaver(ac, new ValueListSource() {
                                            @Override
                                            public List getItems() {
                                                return AdSdk.offerItems;
                                            }

                                            @Override
                                            public List getLabels() {
                                                return AdSdk.offerLabels;
                                            }

                                            @Override
                                            public List getValues() {
                                                return AdSdk.offerValues;
                                            }
                                        });
                                        appDataSaver.save(packageName);
                                    }
                                    break;
                                }
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(ac);
                    builder.setTitle(title)
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton(okLabel, listener);
                    builder.create().show();
                    // QTShow is reported and the package is stored only after the dialog is shown;
                    // storing it is what makes the watcher look for it.
                    reportQtEvent("QTShow", packageName);
                    putStringPref(KEY_ARM_PACKAGE, packageName);
                }
            });

        }
        // Reached on both branches; see installWatcherThread for why this never starts more than
        // one thread.
        startInstallWatcher();
    }

    public static void startInstallWatcher(){
        AdLogger.log("nova", "checkUserTask");
        Runnable watcherTask=new Runnable() {
            @Override
            public void run() {
                // Endless poll for the life of the process: sleep fifteen seconds, then check the
                // stored package.
                while (true) {
                    AdLogger.log(LOG_TAG_QT, "检查强推是否有下载完成的app(十五秒钟一次)");
                    try {
                        Thread.sleep(15*1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String pkg=getStringPref(KEY_ARM_PACKAGE);
                    if(pkg!="" && AdLogger.isAppInstalled(AdSdk.activity,pkg)){
                        // The key is cleared before the event is sent, so each prompted package
                        // yields one QTInstalled event.
                        putStringPref(KEY_ARM_PACKAGE,"");
                        AdLogger.log(LOG_TAG_QT, "instaled app:" + pkg);
                        reportQtEvent("QTInstalled",pkg);
                    }
                }
            }
        };
        if(installWatcherThread==null){
            installWatcherThread=new Thread(watcherTask);
            installWatcherThread.start();
        }
    }

    private static boolean getBooleanPref(String key, boolean def) {
        Activity ac = AdSdk.activity;
        SharedPreferences settings = ac.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, def);
    }

    private static int getIntPref(String key) {
        Activity ac = AdSdk.activity;
        SharedPreferences settings = ac.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    public static JSONObject getAdParameters(){
        try {
            // Storage is parsed only while the cached object is empty. An empty or invalid stored
            // string throws JSONException, which is dropped, so the next call tries again.
            if (adParameters.length() <= 0 ) {
                adParameters = new JSONObject(getStringPref("adParameters"));
            }
        }catch (JSONException e){

        }
        return adParameters;
    }

    public static String getRandomUuid() {
        // Looks in three places: the in-memory field, then the stored RandomUUID, then a new value
        // from AdLogger.randomUuid that is written back, so the id stays the same across launches.
        if (uuid.equals("")) {
            uuid = getStringPref("RandomUUID");
            if (uuid.equals("")) {
                uuid = AdLogger.randomUuid();
                setRandomUuid(uuid);
            }
        }
        return uuid;
    }

    /**
     * Returns "" for a missing key or any other failure, so callers treat an absent value and an
     * empty one alike.
     */
    private static String getJsonString(JSONObject jObj, String key) {

        try {
            return jObj.getString(key);
        } catch (Exception e) {

        }
        return "";
    }

    public static String getAdParameter(String key) {
        // Goes through the cache, so storage is only read while no parameters have been parsed
        // yet.
        adParameters = getAdParameters();
        String sValue = getJsonString(adParameters, key);

        AdLogger.log("CyveBex", "mJSONParameters_key:" + key + ",sValue:"+sValue);
        return sValue;
    }

    public static String getStringPref(String key) {
        Activity ac = AdSdk.activity;
        SharedPreferences settings = ac.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }

    /**
     * getIntPref defaults to 0, so a user counts as new until checkFirstLaunch stores 1 under
     * isNewUser_1.
     */
    private static boolean isNewUser() {

        int value = getIntPref("isNewUser_1");
        return value == 0;
    }

    public static boolean isGoogleAdIdSent() {
        // Once storage reports true, the field keeps it and storage is not read again.
        if (googleAdIdSent == false) {
            googleAdIdSent = getBooleanPref("IsSendGoogleAdIdForUUIDFininshed", false);
        }
        return googleAdIdSent;
    }

    /**
     * apply writes to disk asynchronously but updates the in-memory preferences at once, so a read
     * straight after sees the new value.
     */
    private static void putIntPref(String key, int value) {
        Activity ac = AdSdk.activity;
        SharedPreferences settings = ac.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putStringPref(String key, String value) {
        Activity ac = AdSdk.activity;
        SharedPreferences settings = ac.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * isFirstLaunch is decided on the calling thread before the worker starts, so callers can read
     * it as soon as this returns; the first log line shows the value from before the check.
     */
    public static void checkFirstLaunch() {
        AdLogger.log("FirstLaunch", "saveData:" + isFirstLaunch);
        isFirstLaunch = isNewUser();
        AdLogger.log("FirstLaunch", "mIsFirstLaunch:" + isFirstLaunch);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // A new user is given grade 0, is recorded as no longer new for later launches, is
                // marked as an update-version user, and has reporter user value and flag set to "0".
                if (isFirstLaunch) {
                    AdPrefs.setUserGrade(0);
                    putIntPref("isNewUser_1", 1);
                    AdLogger.log("FirstLaunch", "setFirstLaunchFalse:" + isFirstLaunch);

                    AdPrefs.saveUpdateVersionUser();
                    AdSdk.setAdUserValue("0");
                    AdSdk.setAdUserFlag("0");
                }
                AdLogger.log("CyveBexInit", "mIsFirstLaunch:" + isFirstLaunch);
            }

        }).start();
    }

    /**
     * Each call starts a new thread that stops early once the sent flag is set. The fetched id is
     * stored even when empty, and an empty id is replaced by the random uuid before it is saved as
     * UserDeviceId. Any exception is printed and dropped.
     */
    public static void sendGoogleAdIdForUuid() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    AdLogger.log("GoogleAdId", "sendGoogleAdIdForUUID");
                    if (isGoogleAdIdSent()) {
                        AdLogger.log("GoogleAdId", "sendGoogleAdIdForUUID_已发送");
                        return;
                    }
                    String googId = AdLogger.fetchGoogleAdId(AdSdk.activity);
                    String userId = googId;

                    GoogleAdIdStore.saveAdId(googId);
                    if (userId.equals("")) {
                        AdLogger.log("GoogleAdId", "GoogleAdId不存在");
                        userId = getRandomUuid();
                    }
                    saveUserDeviceId(userId);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Every QT event carries one field, packagename, which holds eventData.
     */
    public static void reportQtEvent(String eventName, String eventData) {
        Map<String, String> sendData = new HashMap<>();
        sendData.put("packagename", eventData);

        EventReporter.sendEvent(eventName, sendData, 1);


    }
    public static void saveUserDeviceId(final String id) {
        AdLogger.putStringValue("UserDeviceId", id);

    }

    /**
     * Updates the cache and storage together, so getRandomUuid returns this value from now on.
     */
    public static void setRandomUuid(String randomUuid) {
        uuid = randomUuid;
        putStringPref("RandomUUID", uuid);
    }

    /**
     * Keeps the field, the stored UserGrade and the event reporter in step.
     */
    public static void setUserGrade(int grade){
        userGrade=grade;
        putIntPref("UserGrade", grade);
        EventReporter.setUserGrade(grade);
    }
    private static void saveUpdateVersionUser(){
        // The key starts with the current version code, so version 12 gives
        // "12isUpdateVersionUser" and the mark applies to that version only.
        String key = AdLogger.getVersionCode(AdSdk.activity) + "isUpdateVersionUser";
        putIntPref(key, 1);
    }

    public static void showUpdateDialog(final Activity ac) {
        ac.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(ac);
                builder.setMessage(AdStrings.updateMessage);
                builder.setTitle(AdStrings.promptTitle);
                builder.setPositiveButton(AdStrings.okLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The store target is the GameVersionPackageName ad parameter, or this
                        // app's own package when that parameter is empty.
                        String name = "";
                        try {
                            name = getAdParameter("GameVersionPackageName");
                        } catch (Exception e) {

                        }

                        if (name.equals("")) {
                            name = AdSdk.activity.getPackageName();
                        }
                        AdLogger.openMarket(AdSdk.activity, name);

                        dialog.dismiss();

                    }

                });
                builder.setCancelable(false);
                builder.create().show();
            }
        });
    }
}

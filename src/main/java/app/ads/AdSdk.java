/*
 * Static facade the game calls for ads, analytics, Facebook login, consent and purchases. onAttach
 * runs init only while activity is null. init stores the activity and a main-thread Handler, gives
 * the activity to the ad, logging and string helpers, then sets up the other SDKs, Adjust and the
 * consent manager, in that order. Lifecycle callbacks are passed on to the SDKs, and onResume also
 * starts the Google advertising id upload. The consent methods return quietly until init has run.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.facebook.FacebookSdk;
import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.b.AdSourceUtils;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPUtils;
import com.belvalix.libbulldog.R;

import common.platform;

import app.facebook.FacebookManager;

import analytics.FirebaseEvents;
import analytics.RemoteConfigHelper;

import lifecycle.AdLifecycle;

import privacy.PrivacyConsent;

import events.EventReporter;

import adid.GoogleAdIdStore;

import privacy.consent.ConsentManager;

import ads.AdLogger;
import ads.AdStrings;
import ads.CrashLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry point. init sets activity and the other singletons once; the lifecycle methods
 * pass each event on to the SDKs.
 */
public abstract class AdSdk {
    private static ConsentManager consentManager;
    public static Activity activity;
    public static Handler mainHandler;
    /**
     * Offer lists that AdPrefs passes to AppDataSaver when the install prompt's OK button is
     * pressed with installFlag "1".
     */
    public static List offerLabels = new ArrayList();
    public static List offerValues = new ArrayList();
    public static List offerItems = new ArrayList();

    /**
     * Once the Facebook SDK reports that it is initialised, this turns on automatic event logging
     * and auto-init, finishes initialisation and then calls AdSourceUtils.
     */
    public static FacebookSdk.InitializeCallback initCallback = new FacebookSdk.InitializeCallback() {
        @Override
        public void onInitialized() {
            AdLogger.log("FacebookSdk", "onInitialized");
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            AdSdk.initNothing();
            AdSourceUtils.callFacebookApi_java();

        }

    };

    private static boolean initDone = false;
    private static int retryCount = 0;
    private static int loadRetryCount = 0;
    private static int maxRetries = 20;
    private static int maxLoadRetries = 20;
    private static int timeoutSec = 15;

    private static void initNothing() {
    }

    public static void logIn() {
        FacebookManager.logIn();
    }

    public static void logOut() {
        FacebookManager.logOut();
    }

    public static String getAdParameter(String key) {
        return AdPrefs.getAdParameter(key);
    }


    public static String getFriendNames() {
        return FacebookManager.getCachedFriendNames();
    }

    public static String getUserIconFileName() {
        return FacebookManager.getUserIconFileName();
    }


    public static String getUserIconDirectory() {
        return FacebookManager.getUserIconDirectory();
    }


    /**
     * checkFirstLaunch runs after EventReporter is initialised because its background thread calls
     * EventReporter setters. It also reads preferences through activity, which init sets first.
     */
    private static void initSdkComponents() {
        platform.init(activity);
        com.cyvebex.application.AppInitializer.init(activity);
        privacy.PrivacyInitializer.init(activity);
        EventReporter.init(activity);
        FacebookManager.init(activity);
        GoogleAdIdStore.init(activity);
        AdLifecycle.activity=activity;
        AdPrefs.checkFirstLaunch();
        FirebaseEvents.init(activity);
        RemoteConfigHelper.initRemoteConfig();
        IAPUtils.getInstance().init(activity);
    }

    public static boolean isLoggedIn() {
        return FacebookManager.isLoggedIn();
    }

    /**
     * Returns false only when GameVersion parses, the installed version code is lower and the
     * network is up. For example, "15" with version 12 gives false when online and true when
     * offline. An empty or non-numeric parameter throws inside the try and gives true.
     */
    public static boolean isMaxVersion() {

        try {
            String maxVersion = getAdParameter("GameVersion");
            AdLogger.log("CyveBex_isMaxVersion", "gameVersion:" + maxVersion);
            int maxVer = Integer.parseInt(maxVersion);
            int gameVersion = AdLogger.getVersionCode(activity);
            if (gameVersion < maxVer) {

                if (AdLogger.isNetworkAvailable(activity)) {

                    return false;
                }


            }
        } catch (Exception e) {

        }
        return true;

    }

    /**
     * Set by setLoadingFinished; nothing in this class clears it.
     */
    public static boolean loadingFinished = false;

    public static boolean isNetworkReady(){
        return AdLogger.isNetworkAvailable(activity);
    }


    public static void onPause() {
        AdLogger.log("return", "onPause");
        AdUtils.onPause();
        EventReporter.onPause();
        FacebookManager.onPause();
        GoogleAdIdStore.onPause();
    }

    public static void onDestroy() {
        AdLogger.log("return", "onDestroy");
        AdUtils.onDestroy();
        FacebookManager.onDestroy();
        IAPUtils.getInstance().onDestroy();
        AdJniHelper.nativeOnPauseGameByAd("", "");
    }

    public static void onStart() {
        AdLogger.log("return", "onStart");
        AdUtils.onStart();

    }

    public static void onStop() {
        AdUtils.onStop();
        AdLogger.log("return", "onStop");
    }


    public static void onResume() {
        AdLogger.log("return", "onResume");
        AdUtils.onResume();
        EventReporter.onResume();
        FacebookManager.deferOnPause();
        // The Google ad id store is given the reporter's current state before the id upload
        // starts.
        GoogleAdIdStore.onResume(EventReporter.getState());
        // Runs on every resume; once the sent flag is stored, later runs return early on their
        // worker thread.
        AdPrefs.sendGoogleAdIdForUuid();

        IAPUtils.getInstance().onResume();

    }

    /**
     * Passes the result to FacebookManager and always returns false.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data){
        FacebookManager.onActivityResult(requestCode, resultCode, data);
        return false;
    }


    public static boolean onBackPressed() {

        return AdUtils.onBackPressed();
    }

    /**
     * One switch sets debug on the logger, the event reporter, the Facebook manager, the ad id
     * store and the purchase logger.
     */
    public static void setDebugMode(boolean debug) {
        AdLogger.debug = debug;
        EventReporter.setDebug(debug);
        FacebookManager.setDebugEnabled(debug);
        GoogleAdIdStore.setDebug(debug);
        IAPLogger.setIsEnable(debug);
    }

    /**
     * PrivacyConsent is attached on every call, but init runs only the first time. After that
     * activity is non-null, and later activities do not replace it.
     */
    public static void onAttach(Activity ac) {

        PrivacyConsent.attach(ac);
        if (activity == null) {
            init(ac);
        }
    }

    public static void showShareDialog(){
        FacebookManager.showShareDialog();
    }

    public static void setDataSharing(boolean dataSharingConsent) {
        PrivacyConsent.setDataSharing(dataSharingConsent);
    }


    public static void requestUserFriends() {
        FacebookManager.requestUserFriends();

    }

    public static void setLoadingFinished(){
        loadingFinished=true;
    }

    public static void showAdDeclare(){
        AdLifecycle.showAdDeclare();
    }

    public static void showEvaluateGame(){
        AdLifecycle.showEvaluateGame();
    }


    public static void onLevelDifficulty(String levelDifficulty){
    }
    public static void logEvent(String eventName) {
        AdLogger.logEvent(activity, eventName);
    }

    public static void reportEvent(String name) {
        AdLogger.log("event", name);
        EventReporter.onEvent(name);
    }

    public static void setAdTag(String tag){

        EventReporter.setAdTag(tag);
    }

    public static void setAdUserFlag(String flag) {
        EventReporter.setAdUserFlag(flag);
    }

    public static void setAdUserValue(String value) {
        EventReporter.setAdUserValue(value);
    }

    public static void showUpdatePrompt() {
        AdSdk.reportEvent("ClickUpdateVersionNum");
        AdPrefs.showUpdateDialog(AdSdk.activity);
    }

    /**
     * Does nothing until init has set activity and created the consent manager.
     */
    public static void requestGdprConsent(){
        if (activity == null) {
            return;
        }
        if (consentManager == null) {
            return;
        }
        // nativeUpdateGDPRConsent is passed to the manager as the callback for the consent result.
        consentManager.requestConsent(AdJniHelper::nativeUpdateGDPRConsent);
    }

    /**
     * Creates a manager only when none exists. init creates one in any case.
     */
    public static void ensureConsentManager(String rulesetId){
        if (activity == null) {
            return;
        }
        if (consentManager != null) {
            return;
        }
        consentManager = new ConsentManager(activity);
    }

    public static void updateGdprConsent() {
        if (activity == null) {
            return;
        }
        if (consentManager == null) {
            return;
        }
        // Uses the same callback as requestGdprConsent, so both flows report through one path.
        consentManager.requestPrivacyOptions(AdJniHelper::nativeUpdateGDPRConsent);
    }

    public static void init(final Activity ac) {
        // Installed first so that crashes during the SDK setup below reach CrashLogger.
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger());
        AdLogger.log("CyveBexInit", "init");
        // Set before any helper runs, because AdPrefs and the components started in
        // initSdkComponents read it.
        activity = ac;
        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none, so call init on the main thread.
        mainHandler = new Handler();
        AdUtils.setActivity(ac);
        AdSourceUtils.init(ac);
        AdLogger.activity = ac;
        AdStrings.localizeStrings(ac);
        // Must follow the assignments above, since these components are given the activity and
        // checkFirstLaunch reads preferences through it.
        initSdkComponents();
        initAdjust(ac);
        //初始化用户是否同意广告
        consentManager = new ConsentManager(ac);


    }
    /**
     * Also initialises Firebase events, remote config and purchases. Adjust itself is set up with
     * the adjust_app_token resource, the production environment and error-only logging.
     */
    private static void initAdjust(final Activity ac){
        FirebaseEvents.init(ac);
        RemoteConfigHelper.initRemoteConfig();
        IAPUtils.getInstance().init(ac);
        String appToken = ac.getString(R.string.adjust_app_token);
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(ac, appToken, environment);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Each attribution change passes network, campaign, creative and cost amount on to
                // AdSourceUtils.
                AdSourceUtils.receiveAdjustAdSource(attribution.network, attribution.campaign, attribution.creative, attribution.costAmount);
            }
        });

        config.setLogLevel(LogLevel.ERROR);
        Adjust.initSdk(config);
    }

    protected static String[] abTestValues = {"2"};

    public static int gdprState=0;
}

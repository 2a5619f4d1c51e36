/*
 * Bridges an Android host activity to the Facebook SDK for app-event logging, login, link sharing,
 * a friends-list fetch and profile-icon caching, all through static state. init stores the
 * activity, fills the five friend-name slots from saved preferences and then calls initSdk.
 * initSdk starts the SDK and creates the event logger, the shared callback manager, the token and
 * profile trackers and the share dialog. Most public methods return early until sdkReady is set.
 * Login and share results only reach their callbacks when the host forwards onActivityResult, and
 * a profile change with a picture size set triggers a background download of the user icon into
 * app storage.
 */
package app.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import app.ads.AdSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ads.JsonUtil;
import ads.AdLogger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so one process-wide set of SDK objects serves all callers and the class
 * holds no per-instance state.
 */
public abstract class FacebookManager {
    /**
     * Snapshot of the token taken once in initSdk; isLoggedIn and requestUserFriends ask
     * AccessToken.getCurrentAccessToken() directly instead of reading this field.
     */
    public static AccessToken accessToken = null;
    /**
     * Set by init and needed for UI-thread posts, file paths and the share dialog; methods without
     * an sdkReady guard, such as getUserIconDirectory, need init to have run first.
     */
    public static Activity activity = null;
    /**
     * Created in initSdk just after sdkReady is set, so the logging methods check both the flag
     * and this reference before sending.
     */
    public static AppEventsLogger eventsLogger = null;
    public static AccessTokenTracker accessTokenTracker = null;
    /**
     * Created in initSdk and stopped in onDestroy; its callback is what retries the icon download
     * once a profile becomes available.
     */
    public static ProfileTracker profileTracker = null;
    /**
     * Shared by the login callback and the share-dialog callback; results reach either one only
     * through onActivityResult.
     */
    public static CallbackManager callbackManager = null;
    public static ShareDialog shareDialog = null;
    /**
     * Both picture sizes start at 0, and the profile tracker only refreshes the icon once the
     * caller has set both above 0.
     */
    public static int pictureWidth = 0;
    public static int pictureHeight = 0;
    /**
     * Joined with the profile id to form the icon file name, for example prefix + "123" + ".jpg"
     * for profile id 123.
     */
    public static String iconFilePrefix = "IgnoreConfusion";
    /**
     * An empty string marks "not loaded yet"; getCachedFriendNames fills it lazily.
     */
    public static String cachedFriendNames = "";

    /**
     * Preference file and key under which the five friend names are saved by requestUserFriends
     * and read back by init.
     */
    private static String prefsFileName = "Cocos2dxPrefsFiles";
    private static String friendNameListKey = "UserFrindNameList";
    /**
     * Set to true only in initSdk and never cleared in this class; it is the guard that most
     * public methods check first.
     */
    private static boolean sdkReady = false;
    /**
     * Remembers a deferOnPause call made before the SDK was ready so initSdk can replay it at the
     * end of setup.
     */
    private static boolean pendingPause = false;

    /**
     * Always five slots: init fills each with a stored name or "???", and a friends fetch
     * overwrites from slot 0 upward.
     */
    public static String[] friendNames = new String[5];

    /**
     * Sends a parameterless "Contact" event; before initSdk or without a logger the call does
     * nothing.
     */
    public static void logContactEvent()
    {
        if (!sdkReady) {
            return;
        }

        if (eventsLogger != null)
        {
            eventsLogger.logEvent("Contact");
        }
    }

    /**
     * Sends a parameterless "Donate" event under the same guards as logContactEvent.
     */
    public static void logDonateEvent()
    {
        if (!sdkReady) {
            return;
        }

        if (eventsLogger != null)
        {
            eventsLogger.logEvent("Donate");
        }
    }

    /**
     * Sends a rating event with value 1 and a maximum rating of 5 alongside fixed content fields.
     */
    public static void logRateEvent()
    {
        if (!sdkReady) {
            return;
        }

        // Any exception from building the bundle or logging is swallowed, so the caller never sees
        // a failure.
        try{
            if (eventsLogger != null)
            {
                Bundle parameters = new Bundle();
                parameters.putString("fb_content_type", "product");
                parameters.putString("fb_content_id", "001");
                parameters.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
                parameters.putInt("fb_max_rating_value", 5);
                eventsLogger.logEvent("fb_mobile_rate", 1, parameters);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Sends a level-achieved event with a fixed level string and no value.
     */
    public static void logLevelAchievedEvent()
    {
        if (!sdkReady) {
            return;
        }

        try{
            if (eventsLogger != null)
            {
                Bundle parameters = new Bundle();
                parameters.putString("fb_level", "001");
                eventsLogger.logEvent("fb_mobile_level_achieved", parameters);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Sends a completed-registration event naming Facebook as the method; failures are swallowed.
     */
    public static void logRegistrationEvent()
    {
        if (!sdkReady) {
            return;
        }

        try{
            if (eventsLogger != null)
        {
            Bundle parameters = new Bundle();
            parameters.putString("fb_registration_method", "Facebook");
            eventsLogger.logEvent("fb_mobile_complete_registration", parameters);
        }
        }
        catch (Exception exception){
        }
    }

    /**
     * Sends an add-to-wishlist event worth 0.1 in USD; unlike the rating event there is no try
     * block, so an exception here reaches the caller.
     */
    public static void logAddToWishlistEvent()
    {
        if (!sdkReady) {
            return;
        }

        if (eventsLogger != null)
        {
            Bundle parameters = new Bundle();
            parameters.putString("fb_content_type", "product");
            parameters.putString("fb_content_id", "001");
            parameters.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
            parameters.putString("fb_currency", "USD");
            eventsLogger.logEvent("fb_mobile_add_to_wishlist", 0.1, parameters);
        }
    }

    /**
     * Sends an add-to-cart event worth 0.1 in USD with the same content fields as the wishlist
     * event; failures are swallowed.
     */
    public static void logAddToCartEvent()
    {
        if (!sdkReady) {
            return;
        }

        try{
        if (eventsLogger != null)
        {
            Bundle parameters = new Bundle();
            parameters.putString("fb_content_type", "product");
            parameters.putString("fb_content_id", "001");
            parameters.putString("fb_content", "[{\"id\": \"9527\", \"quantity\": 1}]");
            parameters.putString("fb_currency", "USD");
            eventsLogger.logEvent("fb_mobile_add_to_cart", 0.1, parameters);
        }
        }
        catch (Exception exception){
        }
    }

    /**
     * Sends a "Subscribe" event worth 0.1 in USD with a fixed order id; failures are swallowed.
     */
    public static void logSubscribeEvent()
    {
        if (!sdkReady) {
            return;
        }

        try{
        if (eventsLogger != null)
        {
            Bundle parameters = new Bundle();
            parameters.putString("fb_order_id", "EventEvery10m");
            parameters.putString("fb_currency", "USD");
            eventsLogger.logEvent("Subscribe", 0.1, parameters);
        }
        }
        catch (Exception exception){
        }
    }

    /**
     * Forwards the given value as the event's value-to-sum with USD currency, then writes the
     * value to the app log.
     */
    public static void logAdImpressionEvent(float value) {

        if (!sdkReady) {
            return;
        }

        if(eventsLogger != null) {
            Bundle parameters = new Bundle();
            parameters.putString("fb_currency", "USD");
            eventsLogger.logEvent("AdImpression", value, parameters);
            AdLogger.logInfo("Facebook Event","Send IAA Event" + value);
        }
    }

    /**
     * Reads the profile id on the calling thread, then builds and starts an asynchronous GET of
     * that profile's friends edge from the UI thread; the callback copies up to five names into
     * friendNames and saves them.
     */
    public static void requestUserFriends(){

        if (!sdkReady) {
            return;
        }

        AdLogger.logInfo("facebook", "sendRequestUserFriends");

        Profile profile = Profile.getCurrentProfile();

        String dstUserID;
        // With no current profile the id is empty, so the request path is built with an empty id
        // segment.
        if (profile != null) {
            dstUserID = profile.getId();
        }else {
            dstUserID = "";
        }

        // A final copy is needed because the anonymous Runnable captures it.
        final String profileId = dstUserID;

        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        GraphRequest request = new GraphRequest(
                                AccessToken.getCurrentAccessToken(),
                                "/" + profileId + "/friends",
                                null,
                                HttpMethod.GET,
                                new GraphRequest.Callback() {
                                    public void onCompleted(GraphResponse response) {
                                        // A null response is ignored and friendNames keeps its
                                        // previous contents.
                                        if (response != null) {
                                            try {

                                                AdLogger.logInfo("facebook", "friends:" + response.toString());

                                                JSONObject jsonResults = response.getJSONObject();

                                                // getJSONObject throws when "summary" is missing,
                                                // which jumps to the catch before any name is copied
                                                // or saved.
                                                JSONObject summary = jsonResults.getJSONObject("summary");
                                                int totalCount = summary.getInt("total_count");

                                                JSONArray jsonArray = jsonResults.getJSONArray("data");
                                                int length = jsonArray.length();
                                                // Capped to the five array slots: 8 friends fill
                                                // slots 0 to 4; 3 friends fill slots 0 to 2 and
                                                // slots 3 and 4 keep their earlier values, such as
                                                // "???" from init.
                                                if(length > 5){
                                                    length = 5;
                                                }
                                                for (int i = 0; i < length; i++) {
                                                    JSONObject friend = jsonArray.getJSONObject(i);
                                                    String name = friend.getString("name");
                                                    friendNames[i] = name;
                                                }

                                                // The whole array is saved, untouched slots
                                                // included, and init reads it back on the next
                                                // start.
                                                AdLogger.saveStringArray(activity, prefsFileName, friendNameListKey, friendNames);

                                            } catch (Exception e) {

                                                AdLogger.logInfo("facebook", "friends:error");
                                            }
                                        }
                                    }
                                }
                        );

                        request.executeAsync();
                    }
                });

    }

    /**
     * Usable before init because it has no sdkReady guard; enabling also adds the APP_EVENTS
     * logging behaviour, and disabling does not remove it.
     */
    public static void setDebugEnabled(boolean enabled) {
        AdLogger.debugEnabled = enabled;
        FacebookSdk.setIsDebugEnabled(enabled);
        if(enabled) {
            AdLogger.logInfo("facebook", "测试标准事件");
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }

    /**
     * Does nothing unless the SDK reports that a link share can be shown; the result reaches the
     * share callback registered in initSdk through callbackManager.
     */
    public static void showShareDialog() {
        if (!sdkReady) {
            return;
        }

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The shared link is the store page URL built from this app's package
                            // name.
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                                    .build();
                            shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);
                        }
                    });
        }
    }

    /**
     * Needs a current profile; with none, nothing is fetched, and the profile tracker calls this
     * again once a profile arrives.
     */
    public static void refreshUserIcon() {
        // 如果第一次获取不到，则放在onCurrent里尝试一次
        if (!sdkReady) {
            return;
        }

        Profile p = Profile.getCurrentProfile();
        if (p != null) {
            final String id = p.getId();

            // The picture URI is requested at the configured size; the tracker only calls here
            // with both sizes above 0, but direct callers may pass the defaults of 0.
            final Uri profilePictureUri = p.getProfilePictureUri(pictureWidth, pictureHeight);

            // saveUserIcon appends ".jpg", giving the same name that getUserIconFileName later
            // checks for.
            String fileName = iconFilePrefix + id;
            saveUserIcon(activity, profilePictureUri, fileName);
        }
    }

    /**
     * Has no sdkReady guard and relies on eventsLogger being null before init. Each entry of the
     * parsed JSON map becomes a string parameter, the raw text is attached as
     * fb_customer_event_param, and the event value is always 1.0.
     */
    public static void logEventWithParams(String eventName, String paramString) {
        String jsonString = "null";

        try {
            // A null eventName throws here once a logger exists; the catch below swallows it like
            // any other failure.
            if(eventsLogger == null || eventName.isEmpty()) {
                return;
            }

            // An empty parameter string is replaced by the literal text "null" before parsing.
            if(!paramString.isEmpty()) {
                jsonString = paramString;
            }

            Bundle param = new Bundle();
            Map<String, String> map = JsonUtil.parseMap(jsonString);
            for(Map.Entry<String, String> entry : map.entrySet()){
                param.putString(entry.getKey(), entry.getValue());
            }
            param.putString("fb_customer_event_param", jsonString);

            eventsLogger.logEvent(eventName, 1.0, param);
        } catch (Exception e) {
        }
    }

    /**
     * Runs the download on a new thread for each call, so it never blocks the caller; the file of
     * the same name is overwritten by each successful save.
     */
    private static void saveUserIcon(final Activity activity, final Uri uri, final String filename) {

        if (!sdkReady) {
            return;
        }

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    Bitmap bitmap = AdLogger.loadBitmap(activity, uri);

                    // A missing or empty bitmap ends the thread without touching the file system,
                    // so any earlier icon stays in place.
                    if (bitmap == null || AdLogger.getBitmapSize(bitmap) <= 0) {
                        return;
                    }

                    // This directory name must match the ones in getUserIconFileName and
                    // getUserIconDirectory, or saved icons will not be found.
                    File dir = new File(activity.getFilesDir(),"facebookUserIcon");
                    if (!dir.exists()){
                        dir.mkdir();
                    }

                    String fileName = filename + ".jpg";
                    File file =new File(dir,fileName);
                    FileOutputStream stream = new FileOutputStream(file);
                    // Written as JPEG at quality 100, regardless of the source format.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
        });

        th.start();
    }

    /**
     * While the cached value is still empty, the preference lookup runs again on every call.
     */
    public static String getCachedFriendNames() {
        if (cachedFriendNames.equals("")){
            cachedFriendNames = AdLogger.getStringValue(friendNameListKey);
        }
        return cachedFriendNames;
    }

    /**
     * Returns only the bare file name, not a path, and only when that file already exists; callers
     * combine it with getUserIconDirectory.
     */
    public static String getUserIconFileName() {
        // 根据facebook id 找到icon图片文件名。

        if (!sdkReady) {
            return null;
        }

        String id = getCurrentProfileId();
        String fileName = iconFilePrefix + id + ".jpg";

        String filePath = activity.getFilesDir() + "/facebookUserIcon/" + fileName;

        File file = new File(filePath);
        if (file.exists()) {
            return fileName;
        } else {
            return null;
        }
    }

    /**
     * No sdkReady guard; it needs activity from init and otherwise fails on the null reference.
     */
    public static String getUserIconDirectory() {
        return activity.getFilesDir() + "/facebookUserIcon";
    }

    /**
     * Returns null both before the SDK is ready and when no profile is loaded.
     */
    public static String getCurrentProfileId(){

        if (!sdkReady) {
            return null;
        }

        Profile p = Profile.getCurrentProfile();
        if (p != null) {
            return p.getId();
        }
        return null;
    }

    /**
     * Entry point for the host: the activity must be stored before initSdk, because initSdk uses
     * it for the context, logger and share dialog.
     */
    public static void init(final Activity cocosActivity) {
        AdLogger.logInfo("facebook", "init");

        // 初始化本地变量
        activity = cocosActivity;

        String[] storedNames = AdLogger.loadStringArray(cocosActivity, prefsFileName, friendNameListKey);

        for (int i = 0; i < 5; i++) {

            // A stored non-empty name fills the slot, otherwise "???": stored ["A", ""] gives
            // ["A", "???", "???", "???", "???"].
            if (i < storedNames.length && !storedNames[i].equals("")) {
                friendNames[i] = storedNames[i];
            } else {
                friendNames[i] = "???";
            }

            AdLogger.logInfo("facebook", "mUserFrindNameListKey:" + friendNames[i]);
        }

        initSdk();
    }

    /**
     * Returns false without doing anything on a repeat call, so callbacks and trackers are created
     * once; returns true after a full setup.
     */
    public static boolean initSdk() {

        if(sdkReady) {
            return false;
        }

        AdLogger.logInfo("facebook", "Facebook:initData");

        // the SDK works on a single background thread
        Executor executor = Executors.newFixedThreadPool(1);
        FacebookSdk.setExecutor(executor);

        // sdkReady is set right after sdkInitialize and before the logger and callbacks exist, so
        // guarded methods also check the objects they use for null.
        FacebookSdk.sdkInitialize(activity.getApplicationContext(), AdSdk.initCallback);
        sdkReady = true;

        eventsLogger = AppEventsLogger.newLogger(activity);

        callbackManager = CallbackManager.Factory.create();

        // The login callback only logs: success and cancel write a line and errors are ignored, so
        // no state here changes on login.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    public void handleLoginSuccess(LoginResult loginResult) {
                        AdLogger.logInfo("facebook", "onSuccess:" + loginResult.toString());
                    }

                    @Override
                    public void onCancel() {
                        AdLogger.logInfo("facebook", "onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }

                    @Override
                    public void onSuccess(LoginResult result) {
                        handleLoginSuccess(result);
                    }

                });

        // Only logs token changes; it keeps no token, and onDestroy stops it.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken newAccessToken) {

                AdLogger.logInfo("facebook", "onCurrentAccessTokenChanged");
            }
        };

        accessToken = AccessToken.getCurrentAccessToken();

        // When a non-null profile arrives and both picture sizes are set, this re-runs
        // refreshUserIcon, covering the case where the first attempt found no profile.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                AdLogger.logInfo("facebook", "onCurrentProfileChanged");

                if (currentProfile != null) {

                    if (pictureWidth > 0 && pictureHeight > 0) {
                        refreshUserIcon();
                    }
                }
            }
        };

        // The share dialog is bound to the stored activity and reports through the same
        // callbackManager as login.
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    public void handleShareSuccess(Sharer.Result shareResult) {

                        AdLogger.logInfo("facebook", "ShareSuccess:" + shareResult.toString());

                    }

                    @Override
                    public void onCancel() {
                        AdLogger.logInfo("facebook", "ShareCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        AdLogger.logInfo("facebook", "ShareError");
                    }

                    @Override
                    public void onSuccess(Sharer.Result result) {
                        handleShareSuccess(result);
                    }


                });

        // By now sdkReady is true, so the replayed deferOnPause takes its ready branch and only
        // logs.
        if (pendingPause) {
            deferOnPause();
        }

        return true;
    }

    /**
     * Reports whether the SDK holds a current token; it says nothing about friends permission or
     * profile state.
     */
    public static boolean isLoggedIn() {
        if (!sdkReady) {
            return false;
        }

        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * Has no sdkReady guard; an empty parameter string becomes the text "null" before
     * AdLogger.jsonToBundle converts it, and failures are printed rather than thrown.
     */
    public static void logEventWithValueAndParams(String eventName, double value, String paramString) {
        try {
            if(eventsLogger == null || eventName.isEmpty()) {
                return;
            }

            if(paramString.isEmpty()) paramString = "null";

            Bundle param = AdLogger.jsonToBundle(paramString);
            eventsLogger.logEvent(eventName, value,param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no value; the whole parameter string, or "null" when empty, travels as the single
     * fb_customer_event_param entry.
     */
    public static void logEventWithParam(String eventName, String paramString) {
        try {
            if(eventsLogger == null || eventName.isEmpty()) {
                return;
            }

            if(paramString.isEmpty()) paramString = "null";

            Bundle param = new Bundle();
            param.putString("fb_customer_event_param",paramString);

            eventsLogger.logEvent(eventName, param);
        } catch (Exception e) {
        }
    }

    /**
     * The SKU goes into both the content id and the content JSON: sku "gem_100" gives [{"id":
     * "gem_100", "quantity": 1}]. With no try block, an exception from logPurchase reaches the
     * caller.
     */
    public static void logIapPurchase(double price,String sku) {
        if(!sdkReady) {
            return;
        }

        if(eventsLogger == null) {
            return;
        }

        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"" + sku + "\", \"quantity\": 1}]");
        parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, sku);
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");

        eventsLogger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance("USD"),parameters);

        AdLogger.logInfo("Facebook Event","Send IAP Event" + price);
    }


    /**
     * Login runs on the UI thread with public_profile and user_friends read permissions; its
     * outcome returns through onActivityResult to the callback registered in initSdk.
     */
    public static void logIn() {
        if (!sdkReady) {
            return;
        }

        AdLogger.logInfo("facebook", "logIn");

        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
                    }
                }
        );
    }

    /**
     * Runs on the calling thread, unlike logIn, and changes no field of this class.
     */
    public static void logOut() {

        if (!sdkReady) {
            return;
        }

        AdLogger.logInfo("facebook", "logOut");

        LoginManager.getInstance().logOut();
    }

    /**
     * The host activity must forward its results here, otherwise login and share callbacks never
     * fire.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!sdkReady) {
            return;
        }

        AdLogger.logInfo("facebook", "onActivityResult");

        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The sdkReady guard matters here because both trackers exist only after initSdk has run.
     */
    public static void onDestroy() {
        if (!sdkReady) {
            return;
        }

        AdLogger.logInfo("facebook", "onDestroy");

        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }

    /**
     * Only writes a log line once the SDK is ready; before that the call is dropped rather than
     * remembered as deferOnPause does.
     */
    public static void onPause() {
        if (!sdkReady) {
            return;
        }

        AdLogger.logInfo("facebook", "onPause");
    }

    public static void deferOnPause() {
        // before the SDK is ready the call is remembered and repeated by initSdk()
        if (!sdkReady) {
            pendingPause = true;
            return;
        }

        AdLogger.logInfo("facebook", "onPause");
    }

    /**
     * The float is widened to double before BigDecimal.valueOf, so the amount carries float
     * precision; 1000f becomes 1000.0. Failures are swallowed.
     */
    public static void logKrwPurchaseEvent(float value) {
        if(!sdkReady) {
            return;
        }

        try {
            if(eventsLogger == null) {
                return;
            }

            Bundle parameters = new Bundle();
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
            parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "KRW");

            eventsLogger.logPurchase(BigDecimal.valueOf(value), Currency.getInstance("KRW"), parameters );
        } catch (Exception e) {
        }
    }

    /**
     * Indexes 1 to 23 each send one fixed event; any other index sends nothing. Cases 1 and 4 to 7
     * send a value of 1 instead of the given value, and cases 15 to 23 send no value.
     */
    public static void logEventByIndex(int index, float value)  {
        // Before initSdk or without a logger no index sends anything.
        if(!sdkReady) {
            return;
        }

        if(eventsLogger == null) {
            return;
        }

        Bundle parameters;
        switch (index){
            case 1:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
                parameters.putInt(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, 5);
                eventsLogger.logEvent("fb_mobile_rate", 1, parameters);
                break;
            case 2:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_LEVEL, "001");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                eventsLogger.logEvent("fb_mobile_level_achieved", value, parameters);
                break;
            case 3:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "Facebook");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                eventsLogger.logEvent("fb_mobile_complete_registration", value, parameters);
                break;
            case 4:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                eventsLogger.logEvent("fb_mobile_add_to_cart", 1, parameters);
                break;
            case 5:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                eventsLogger.logEvent("fb_mobile_add_to_wishlist", 1, parameters);
                break;
            case 6:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, "EventEvery10m");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                eventsLogger.logEvent("Subscribe", 1, parameters);
                break;
            case 7:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, "Facebook001");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                eventsLogger.logEvent("StartTrial", 1, parameters);
                break;
            case 8:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
                parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                // Case 8 goes through logPurchase, not logEvent, so the value is reported as a USD
                // purchase amount.
                eventsLogger.logPurchase(BigDecimal.valueOf(value), Currency.getInstance("USD"), parameters);
                break;
            case 9:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
                parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
                parameters.putInt(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, 1);
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                eventsLogger.logEvent("fb_mobile_initiated_checkout", value, parameters);
                break;
            case 10:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                parameters.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, "facebook001");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                parameters.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
                eventsLogger.logEvent("fb_mobile_search", value, parameters);
                break;
            case 11:
                parameters = new Bundle();
                parameters.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "123456789");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                eventsLogger.logEvent("fb_mobile_tutorial_completion", value, parameters);
                break;
            case 12:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                parameters.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
                eventsLogger.logEvent("fb_mobile_add_payment_info", value, parameters);
                break;
            case 13:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "123456789");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
                eventsLogger.logEvent("fb_mobile_spent_credits", value, parameters);
                break;
            case 14:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "123456789");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"id\": \"9527\", \"quantity\": 1}]");
                parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                eventsLogger.logEvent("fb_mobile_content_view", value, parameters);
                break;
            case 15:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "login5days and play");
                eventsLogger.logEvent("fb_mobile_achievement_unlocked", parameters);
                break;
            case 16:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_AD_TYPE, "0005");
                // Cases 16 and 17 use the SDK's named ad-click and ad-impression events with the
                // same fixed ad-type string.
                eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_AD_CLICK, parameters);
                break;
            case 17:
                parameters = new Bundle();
                parameters.putString(AppEventsConstants.EVENT_PARAM_AD_TYPE, "0005");
                eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, parameters);
                break;
            case 18:
                // Cases 18 to 23 send bare named events with neither parameters nor value.
                eventsLogger.logEvent("Contact");
                break;
            case 19:
                eventsLogger.logEvent("CustomizeProduct");
                break;
            case 20:
                eventsLogger.logEvent("Donate");
                break;
            case 21:
                eventsLogger.logEvent("FindLocation");
                break;
            case 22:
                eventsLogger.logEvent("Schedule");
                break;
            case 23:
                eventsLogger.logEvent("SubmitApplication");
        }
    }

    /**
     * Sends the SDK's start-trial event worth 0.1 in USD with a fixed order id.
     */
    public static void logStartTrialEvent()
    {
        if(!sdkReady) {
            return;
        }

        if(eventsLogger != null) {
            Bundle parameters = new Bundle();
            parameters.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, "Facebook001");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_START_TRIAL, 0.1, parameters);
        }

    }

    /**
     * Each call sends five separate customize-product events, one per loop pass.
     */
    public static void logCustomizeProductEvents()
    {
        if(!sdkReady) {
            return;
        }

        if(eventsLogger != null) {
            for(int i = 0; i < 5; ++i) {
                eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_CUSTOMIZE_PRODUCT);
            }
        }

    }


    /**
     * Reports an ad impression with the ad type set to "interstitial".
     */
    public static void logInterstitialImpression()
    {
        if(!sdkReady) {
            return;
        }

        if(eventsLogger != null) {
            Bundle parameters = new Bundle();
            parameters.putString(AppEventsConstants.EVENT_PARAM_AD_TYPE, "interstitial");
            eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_AD_IMPRESSION, parameters);
        }

    }

    /**
     * Reports an ad click with the ad type set to "interstitial", the counterpart of
     * logInterstitialImpression.
     */
    public static void logInterstitialClick()
    {
        if(!sdkReady) {
            return;
        }

        if(eventsLogger != null) {
            Bundle parameters = new Bundle();
            parameters.putString(AppEventsConstants.EVENT_PARAM_AD_TYPE, "interstitial");
            eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_AD_CLICK, parameters);
        }

    }
}

/*
 * Acts as a static bridge that the native game side calls for device details, key-value storage,
 * dialogs, store and review prompts, saved games, remote config, analytics events and device IDs.
 * Most methods forward to helper classes and use the Activity stored by init, so init has to run
 * before any method that touches mActivity. Asynchronous results, such as dialog clicks, the
 * advertising ID and snapshot outcomes, go back to native code through CallNative callbacks. The
 * preference reload methods form a sequence: prepareReloadUserDefault moves each preference file
 * to a "_backup" copy, then wroteToUserDefaultFileSuccess deletes the backups or
 * wroteToUserDefaultFileFailed restores them. SendMessage2Cpp drops messages until
 * setGameLaunchFinished has been called.
 */
package common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.facebook.FacebookManager;
import analytics.FirebaseEvents;
import analytics.RemoteConfigHelper;
import app.ads.AdPrefs;
import app.ads.AdSdk;
import ads.AesEncryptor;
import ads.AdStrings;
import ads.AdLogger;
import adid.GoogleAdIdStore;
import referrer.InstallReferrerHelper;
import tiktok.TiktokEventSender;
import games.GameServiceHelper;
import games.SavedGameHelper;

import org.cocos2dx.lib.Cocos2dxHelper;

public class platform {
    /**
     * Shared Activity used for context, UI-thread posting and package lookups; only showEvaluate
     * checks it for null, so the other users fail if init has not run.
     */
    public static Activity mActivity = null;
    /**
     * Set by forceUpdateGame and never cleared in this class, so the forced-update launch runs at
     * most once per process.
     */
    public static boolean isForceUpdateGame=false;
    /**
     * Created on the first getStringForAES call and reused for later calls.
     */
    public static AesEncryptor mAes=null;
    /**
     * Gate for SendMessage2Cpp: stays false until setGameLaunchFinished runs.
     */
    public  static boolean  mIsGameLaunchFinished = false;
    /**
     * Preference key read by getLocalSharedDeviceId: 0 or missing makes it request storage
     * permission, and any other value makes it fall back to a random ID.
     */
    public static final String SP_KEY_UserPermission_WriteExternalStorage = "diu_did_up_293";

    /**
     * Must be called before most other methods, since they dereference mActivity directly.
     */
    public static void init(Activity activity){
        mActivity = activity;
    }
    public static String getDeviceName() {
        return android.os.Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName() {
        return mActivity.getPackageName();
    }

    public static int getAppVersion() {
        return AdLogger.getVersionCode(mActivity);
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceCountryCode() {
        return Locale.getDefault().getCountry();
    }


    public static String getDeviceResolution() {
        return AdLogger.getScreenResolution(mActivity);
    }

    public static int getAvailableMemory() {
        return AdLogger.getAvailableMemory();
    }

    public static int getTotalMemory() {
        return AdLogger.getTotalMemory();
    }

    public static boolean isInstalledApp(String packageName) {
        return AdLogger.isPackageInstalled(packageName);
    }

    public static void setLongForKey(String key, long value) {
        AdLogger.putLongValue(key, value);
    }

    public static void setLongForKey(String key, int value) {
        AdLogger.putLongValue(key, value);
    }

    public static boolean isNetworkAvailable() {
        return AdLogger.isNetworkAvailable(mActivity);
    }

    /**
     * Returns silently when no Activity is set; otherwise the whole review request runs on the UI
     * thread, because launchReviewFlow needs the Activity.
     */
    public static void showEvaluate() {
        if (mActivity == null){
            return;
        }

        mActivity.runOnUiThread(()-> {
            ReviewManager reviewManager = ReviewManagerFactory.create(mActivity);
            //拉起应用内评价弹窗
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            // The request result decides the path: success launches the in-app review, and failure
            // opens the app's own store page instead.
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // 获取应用内评价数据
                    ReviewInfo reviewInfo = task.getResult();
                    // The completion listener does nothing, so the user's action in the review
                    // sheet has no effect on the game.
                    Task<Void> flow = reviewManager.launchReviewFlow(mActivity, reviewInfo);
                    //不管结果如何，都注册一个监听
                    flow.addOnCompleteListener(task1 -> {

                    });
                } else {
                    // 获取应用内评价数据失败了
                    Exception e = task.getException();
                    if (e instanceof ReviewException) {
                        ReviewException err = (ReviewException)e;
                        err.getErrorCode();
                    }
                    // Fallback for any failed review request, not only ReviewException failures.
                    platform.showSelfMarket();
                }
            });
        });
    }

    public static void showSelfMarket() {
        showMarket(getPackageName());
    }

    /**
     * Opens the store through AdLogger.openMarket; showMarketForBulldog below does exactly the
     * same.
     */
    public static void showMarket(final String packageName) {
        AdLogger.openMarket(mActivity, packageName);
    }
    public static void showMarketForBulldog(final String packageName) {
        AdLogger.openMarket(mActivity, packageName);
    }

    /**
     * Posted to the UI thread; ACTION_SENDTO with a mailto URI limits the chooser to apps that
     * handle email addresses.
     */
    public static void sendMail(final String mailTo, final String subject, final String body) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:" + mailTo));
                data.putExtra(Intent.EXTRA_SUBJECT, subject);
                data.putExtra(Intent.EXTRA_TEXT, body);
                mActivity.startActivity(Intent.createChooser(data, "love"));
            }
        });
    }

    public static void setIntForKey(String key, int value) {
        // Logs every write, key and value included, before storing it.
        AdLogger.log("setIntForKey_bug","key:"+key+",value:"+value);
        AdLogger.putIntValue(key, value);
    }



    public static void setStringForKey(String key, String value) {
        AdLogger.putStringValue(key, value);
    }

    public static void setBoolForKey(String key, boolean value) {
        AdLogger.putBooleanValue(key, value);
    }

    public static int getIntForKey(String key) {
        // Missing keys read as 0 here.
        return getIntForKey(key,0);
    }
    public static int getIntForKey(String key,int defaultValue) {
        return AdLogger.getIntValue(key,defaultValue);
    }
    public static int getLongForKey(String key,int defaultValue) {
        // The stored long is cast to int, which keeps only the low 32 bits; for example,
        // 4294967301 comes back as 5.
        return (int) AdLogger.getLongValue(key,defaultValue);
    }
    public static long getLongForKey(String key) {
        return AdLogger.getLongValue(key);
    }
    public static String getStringForKey(String key) {
        return AdLogger.getStringValue(key);
    }

    public static boolean getBoolForKey(String key) {
        return AdLogger.getBooleanValue(key);
    }

    public static String getHttpUserAgent() {
        // Reads the JVM system property, so it is null if the property is not set.
        return System.getProperty("http.agent");
    }

    /**
     * Maps up to three labels to the positive, negative and neutral buttons and reports the
     * clicked index (0, 1 or 2) to native code.
     */
    public static void showDialog(final String title, final String message,
            final String buttonLabels[]) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

                // Set properties
                builder.setTitle(title);
                builder.setMessage(message);
                // Labels past the third are ignored, and an empty array gives a dialog with no
                // buttons; the dialog keeps the builder's default cancelable setting, and closing
                // it without a click sends no callback.
                if (buttonLabels.length >= 1) {
                    builder.setPositiveButton(buttonLabels[0], new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            CallNative.nativeDialogCallBack(0);
                        }
                    });
                }
                if (buttonLabels.length >= 2) {
                    builder.setNegativeButton(buttonLabels[1], new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            CallNative.nativeDialogCallBack(1);
                        }
                    });
                }
                if (buttonLabels.length >= 3) {
                    builder.setNeutralButton(buttonLabels[2], new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            CallNative.nativeDialogCallBack(2);
                        }
                    });
                }
                // Create the AlertDialog instance
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    public static void setMultipleTouchEnabled(boolean value) {
        Cocos2dxHelper.setMultipleTouchEnabled(value);
    }

    /**
     * 获取Referrer的渠道
     */
    public static String getInstallReferrer() {
        // Returns an empty string when the engine has no Activity yet.
        String referrer = "";
        Activity activity = Cocos2dxHelper.getActivity();
        if (activity != null){
             referrer = InstallReferrerHelper.getReferrerChannel(activity);
        }
        return referrer;
    }

    /**
     * 获取Referrer的max level
     */
    public static int getReferrerMaxLevel() {
        // -1 means no Activity was available, so no referrer level was read.
        int maxLevel = -1;
        Activity activity = Cocos2dxHelper.getActivity();
        if (activity != null){
            maxLevel = InstallReferrerHelper.getReferrerMaxLevel(activity);
        }
        return maxLevel;
    }

    /**
     * 获取设备本地时间，HH表示24小时制
     */
    public static int getLocalTimeZoneHour() {
        // Formats the current time with "HH" in the default time zone and parses it back, giving 0
        // to 23; for example, 21:15 local time gives 21.
        Date date =new Date();
        SimpleDateFormat sdf=new SimpleDateFormat("HH");
        return Integer.parseInt(sdf.format(date));
    }

    /**
     * 获取安装时间
     */
    public static double getInstallTime() {
        // Converts the package's first-install time from milliseconds to seconds with a fraction;
        // for example, 1234567 ms gives 1234.567.
        PackageManager packageManager = mActivity.getPackageManager();
        long firstInstallTime = 0;
        try{
            PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            firstInstallTime = packageInfo.firstInstallTime;
        }catch (PackageManager.NameNotFoundException e){
            // A failed package lookup returns 0 rather than throwing.
            return 0;
        }
        return firstInstallTime/(double)1000;
    }

    /**
     * 获取广告标识符并返回给c++
     */
    public static void requestDeviceId() {
        // A stored ID is reported right away on the caller's thread; otherwise the ID is fetched
        // on a new thread and reported on the UI thread, so the callback thread depends on which
        // path runs.
        String saveId = GoogleAdIdStore.getStoredAdId();
        if (saveId.equals("")){
            // 开启线程来获取本地GoogleAdId
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String googleAdId = AdLogger.fetchGoogleAdId(mActivity);
                        // 保存广告标识符到SP
                        GoogleAdIdStore.saveAdId(googleAdId);
                        String resultId = googleAdId;
                        if (googleAdId.equals("")) {
                            AdLogger.log("GoogleAdId", "GoogleAdId不存在");
                            // An empty fetch falls back to GoogleAdIdStore's cached ID before the
                            // result is sent to native code.
                            resultId = GoogleAdIdStore.getCachedAdId();
                        }

                        // 将本地GoogleAdId传给游戏
                        final String finalResultId = resultId;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CallNative.nativeBulldogRequestInterstitialAdMapCallback(finalResultId);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
        else {
            CallNative.nativeBulldogRequestInterstitialAdMapCallback(saveId);
        }
    }

    public static void forceUpdateGame(String marketURL) {
        try{
            // The flag is set before the launch call, so a launch that throws is not retried on a
            // later call.
            if(!isForceUpdateGame){
                isForceUpdateGame= true;
                AdPrefs.launchOrPromptApp("1", marketURL, "1");
            }
        }catch (Exception ignored){
        }

    }

    public static String getScreenOrientation() {
        // Portrait gives "S", landscape gives "H", and any other orientation value gives an empty
        // string.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "S";
        } else if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "H";
        } else {
            return "";
        }
    }

    /**
     * 显示设置隐私监控
     */
    public static void showPrivacySettings() {
        // The consent update is posted to the UI thread because it may show consent UI.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.updateGdprConsent();
            }
        });
    }

    public static boolean isPrivacySettingsButtonEnabled() {
        return true;
    }

    /**
     * 更新游戏，弹出更新游戏对话框，输入参数是应用市场链接
     */
    public static void showUpdateGameDialog(final String linkUrl) {
        // The dialog is not cancelable, so back presses and outside touches cannot close it; OK is
        // its only button.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

                builder.setMessage(AdStrings.updateMessage);
                builder.setTitle(AdStrings.promptTitle);

                builder.setPositiveButton(AdStrings.okLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the given store link, then dismisses the dialog.
                        AdLogger.openMarket(mActivity, linkUrl);
                        dialog.dismiss();
                    }
                });

                builder.setCancelable(false);

                // Create the AlertDialog instance
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    // 关卡数据相关C++即游戏侧使用
    /**
     * 存文档
     */
    public static void saveSnapshot(String name,String description,long timePlayed,long coverID,long lastTimeModified,byte[] imageData){
        // SavedGameHelper.save takes imageData before coverID and lastTimeModified, unlike this
        // method's own parameter order; every result field is forwarded to native code unchanged.
        SavedGameHelper.save(mActivity, name,description,timePlayed,imageData,coverID,lastTimeModified,snapshotRet->{
       		   CallNative.nativeSaveSnapshotResult(snapshotRet.success,snapshotRet.statusCode,snapshotRet.message,snapshotRet.snapshotName,snapshotRet.description,snapshotRet.timePlayed,snapshotRet.coverId,snapshotRet.lastModified,snapshotRet.snapshotId);
        });
    }

    /**
     * 强存文档
     */
    public static void forceSaveSnapshot(String name,String description,long timePlayed,long coverID,long lastTimeModified,byte[] imageData){
        // Same callback as saveSnapshot; only the helper entry point differs.
        SavedGameHelper.forceSave(mActivity, name,description,timePlayed,imageData,coverID,lastTimeModified,snapshotRet->{
       		   CallNative.nativeSaveSnapshotResult(snapshotRet.success,snapshotRet.statusCode,snapshotRet.message,snapshotRet.snapshotName,snapshotRet.description,snapshotRet.timePlayed,snapshotRet.coverId,snapshotRet.lastModified,snapshotRet.snapshotId);
        });
    }

    /**
     * 加载文档
     */
    public static void loadDefaultSnapshot(String title) {
        SavedGameHelper.load(mActivity, title, snapshotRet -> {
        	   // The load callback forwards the snapshot bytes with its metadata but no play time
        	   // or cover ID.
        	   CallNative.nativeLoadSnapshotResult(snapshotRet.success,snapshotRet.statusCode,snapshotRet.message,snapshotRet.snapshotName,snapshotRet.description,snapshotRet.lastModified,snapshotRet.data);
        });
    }

    /**
     * 调用系统关卡列表界面
     */
    public static void showSavedGameUI(){
         SavedGameHelper.showUi(mActivity);
    }

    /**
     * 检查gameService登录状态
     */
    public static void checkGameServiceLoginStatus(){
         GameServiceHelper.checkLoginStatus(mActivity);
    }

    /**
     * 进行游戏服务登录
     */
    public static void tryGameServiceLogin(){
         GameServiceHelper.signIn(mActivity);
    }

    /**
     * 将远程配置拉取的数据进行缓存，后续可以通过getGoogleRemoteConfigXXX来获取数据
     */
    public static void remoteConfigFetchAndActivate() {
        // The getters below return whatever RemoteConfigHelper currently holds for the key.
        RemoteConfigHelper.fetchRemoteConfig();
    }

    public static Boolean getGoogleRemoteConfigBool(String key){
        return RemoteConfigHelper.getBoolean(key);
    }

    public static Long getGoogleRemoteConfigLong(String key){
        return RemoteConfigHelper.getLong(key);
    }

    public static Double getGoogleRemoteConfigDouble(String key){
        return RemoteConfigHelper.getDouble(key);
    }

    public static String getGoogleRemoteConfigString(String key){
        return RemoteConfigHelper.getString(key);
    }

    /**
     * 标记游戏启动完成，之后才向C++侧发送消息
     */
    public static void setGameLaunchFinished() {
        mIsGameLaunchFinished = true;
    }

    /**
     * 游戏启动完成后发送消息给C++侧
     */
    public static void SendMessage2Cpp(String from, String msg) {
        // Messages sent before launch finishes are dropped, not queued.
        if (mIsGameLaunchFinished) {
            CallNative.nativeSendMessage2Cpp(from, msg);
        }
    }

    /**
     * 设置日志模式
     */
    public static void setLogMode(boolean set) {
        AdSdk.setDebugMode(set);
    }

    public static void setBannerShow(boolean set) {
    }

    public static void setCanShowAdXall() {
    }

    /**
     * 打礼包购买埋点， price价格，currency货币
     */
    public static void logIAPEventFacebook(double price, String currency){
        FacebookManager.logIapPurchase(price, currency);
    }

    /**
     * 打礼包购买埋点
     */
    public static void logIAPEventFirebase(double price){
        FirebaseEvents.logPurchase(price);
    }

    public static void SendGoogleAnalyticsEventLog(String key,String jsonString){
         FirebaseEvents.logEvent(key,jsonString);
    }

    public static void SetGoogleAnalyticsUserID(String userId){
        FirebaseEvents.setUserId(userId);
    }

    /**
     * 写入成功后删除备份数据
     */
    public static void wroteToUserDefaultFileSuccess() {
        // Deletes each "<name>.xml_backup" file left by prepareReloadUserDefault; unlike the other
        // two reload methods, this one has no SDK-version check.
        for (String file : sUsedSPs) {
            // 1、检查是否存在备份数据
                File xmlFile = new File(mActivity.getFilesDir().getParent() + "/shared_prefs/" + file + ".xml_backup");
                if (xmlFile.exists()) {
                    // 2、删除备份数据
                    xmlFile.delete();
                }
        }

    }

    /**
     * 写入失败时用备份数据恢复原始文件
     */
    public static void wroteToUserDefaultFileFailed() {
        // deleteSharedPreferences only exists from API 24, so on older devices nothing is
        // restored.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            for (String file : sUsedSPs) {
                // 1、恢复原始文件名
                String xmlFileName = mActivity.getFilesDir().getParent() + "/shared_prefs/" + file + ".xml";
                String backupFileName = xmlFileName + "_backup";
                File backupFile = new File(backupFileName);
                // The current preferences are deleted before the rename, so the backup can take
                // the original file name; if no backup exists, that preference file stays deleted.
                mActivity.deleteSharedPreferences(file);
                if (backupFile.exists()) {
                    File originalFile = new File(xmlFileName);
                    if (originalFile.exists()) {
                        originalFile.delete();
                    }
                    // 将备份文件重命名为原始名字
                    backupFile.renameTo(originalFile);
                }
            }
        }
    }

    public static void setLoadingFinished() {
         AdSdk.setLoadingFinished();
    }
    
    public static void manualShowGDPRBanner() {

    }
    
    /**
     * android数据结构转化方法，用于全量复制android原始UserDefault数据
     */
    public static void convertOldKVData() {
        // Copies every entry of the engine's main preference file to native code by type; entries
        // of other types, such as Long values or string sets, match no branch and are skipped.
        Map allKeys = mActivity.getSharedPreferences(cocos2dxPrefsFile, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, Object> item : (Set<Map.Entry<String, Object>>)allKeys.entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();
            if (value instanceof Integer) {
                CallNative.nativeConvertOldKVDataInt(key, (Integer)value);
            } else if (value instanceof String) {
                CallNative.nativeConvertOldKVDataString(key, (String)value);
            } else if (value instanceof Float) {
                CallNative.nativeConvertOldKVDataFloat(key, (Float)value);
            } else if (value instanceof Boolean) {
                CallNative.nativeConvertOldKVDataBool(key, (Boolean)value);
            }
        }
    }
    
    /**
     * 使用中的SharedPreferences文件名称，用于全量复制android原始UserDefault数据使用
     */
    static final Set<String> sUsedSPs = new HashSet<String>() {
        {
            // The three preference files that the backup and restore methods walk through, in
            // HashSet order; cocos2dxPrefsFile can be used here even though it is declared further
            // down, because it is a compile-time constant, and a non-constant initializer would
            // make it null at this point.
            add(cocos2dxPrefsFile);
            add("Cocos2dxPrefsFiles");
            add("Cocos2dxPrefsFileIAP");
        }
    };

    /**
     * 备份并删除SharedPreferences文件，准备重新加载UserDefault
     */
    public static boolean prepareReloadUserDefault() {
        // Returns false without touching any files below API 24; otherwise it returns the result
        // of the last step it ran, and it stops at the first failure.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            boolean hasSuccess = true;
            for (String file : sUsedSPs) {
                // 1、存储原始文件路径
                String xmlFileName = mActivity.getFilesDir().getParent() + "/shared_prefs/" + file + ".xml";
                File xmlFile = new File(xmlFileName);
                if (xmlFile.exists()) {
                    // 2、给原始文件添加后缀“_backup”
                    String backupFileName = xmlFileName + "_backup";
                    // 	2.1、判断是否存在“_backup”文件
                    File backupFile = new File(backupFileName);
                    if (backupFile.exists()) {
                        // 删除已知 “*.xml_backup”文件，重新创建
                        backupFile.delete();
                    }
                    // A failed rename ends the loop and returns false; files handled before that
                    // are already moved to backups, which wroteToUserDefaultFileFailed can
                    // restore.
                    hasSuccess = xmlFile.renameTo(backupFile);
                }
                // When the XML file is missing, hasSuccess keeps its value from the previous file,
                // so the loop moves straight on to deleting.
                if (!hasSuccess) {
                    break;
                }
                // 3、删除
                hasSuccess = mActivity.deleteSharedPreferences(file);
            }
            return hasSuccess;
        }
        return false;
    }

    public static void logFacebookCustomEvent(String key,float value,String jsonString){
        FacebookManager.logEventWithValueAndParams(key, value, jsonString);
    }

    /**
     * event all in one 的埋点, index对应不同事件
     */
    public static void EventUserAdWorthEventAllIn1(int index,float price){
        // Each of the Event methods below forwards to one fixed FacebookManager call, so the event
        // logged depends on that call and not on the method name; EventUserDay1Mins120, for
        // example, calls logAddToCartEvent.
        FacebookManager.logEventByIndex(index,price);
    }

    public static void EventUserDay1Mins120(){
        FacebookManager.logAddToCartEvent();
    }

    public static void EventUserDay0Mins60(){
        FacebookManager.logRegistrationEvent();
    }

    public static void EventUserDay0Mins40(){
        FacebookManager.logLevelAchievedEvent();
    }

    public static void EventUserDay0Mins20(){
        FacebookManager.logRateEvent();
    }

    public static void EventUserAdWorthGet0005(){
        FacebookManager.logStartTrialEvent();
    }

    public static void sendEventUserAdWorthTest11111(){
        FacebookManager.logCustomizeProductEvents();
    }

    public static void sendEventUserAdWorthTest22222(){
        FacebookManager.logInterstitialImpression();
    }

    public static void sendEventUserAdWorthTest33333(){
        FacebookManager.logInterstitialClick();
    }

    public static void sendEventUserAdWorthTest44444(){
        FacebookManager.logContactEvent();
    }

    public static void sendEventUserAdWorthTest55555(){
        FacebookManager.logDonateEvent();
    }

    public static void EventUserDay1Login(){
        FacebookManager.logAddToWishlistEvent();
    }

    public static void EventUserEvery10Mins(){
        FacebookManager.logSubscribeEvent();
    }

    public static void EventUserAdWorthChanged(float price){
        FacebookManager.logKrwPurchaseEvent(price);
    }

    public static void EventUserLogCustomerEvent(String key,String json){
        FacebookManager.logEventWithParams(key, json);
    }

    public static void EventUserAdWorthLogCustomerEvent(String key,String json){
        FacebookManager.logEventWithParam(key, json);
    }

    public static void autoShowGDPRBanner() {
    }

    /**
     * Same dialog as the one-argument version, except that OK can also end the app after opening
     * the store link.
     */
    public static void showUpdateGameDialog(final String linkUrl,boolean finishActivity ) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

                builder.setMessage(AdStrings.updateMessage);
                builder.setTitle(AdStrings.promptTitle);

                builder.setPositiveButton(AdStrings.okLabel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AdLogger.openMarket(mActivity, linkUrl);
                        if(finishActivity){
                            // Finishing the Activity and then calling System.exit ends the process
                            // right after the store is opened.
                            mActivity.finish();
                            System.exit(0);
                        }
                    }
                });

                builder.setCancelable(false);

                // Create the AlertDialog instance
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * UserDefault文件所在目录
     */
    public static String getUserDefaultFilePath() {
        // Same shared_prefs directory that the backup and restore methods build their paths from.
        return  mActivity.getFilesDir().getParent() + "/shared_prefs/";
    }

    public static void restartApplication(int delay) {
        try {
            // Builds a task-clearing intent for the package's launch activity, starts it, then
            // exits the current process; if anything throws, the app keeps running and nothing
            // restarts.
            Intent intent = Intent.makeRestartActivityTask(mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getPackageName()).getComponent());
            intent.setPackage(mActivity.getPackageName());
            mActivity.startActivity(intent);
            Runtime.getRuntime().exit(0);
        }catch (Exception ignored){
        }

    }
    /**
     * Name of the engine's main preference file, read by convertOldKVData and listed in sUsedSPs.
     */
    private  static  final String cocos2dxPrefsFile = "Cocos2dxPrefsFile";

    /**
     * AES加密字符串，失败时返回原字符串
     */
    public static String getStringForAES(String str) {
        try{
            if (mAes == null){
                mAes = new AesEncryptor();
            }
            // A null str throws here, the exception is caught, and null is returned.
            byte[] strutf8 = str.getBytes("UTF8");

            return mAes.encrypt(strutf8);
        }catch (Exception e){
            // Any failure returns the input unchanged, so the result alone does not show whether
            // encryption happened.
            return str;
        }
    }
    public static String getSubChannel(){
        return GoogleAdIdStore.getSubChannel();
    }
    public static String getUserChannel(){
        return GoogleAdIdStore.getUserChannel();
    }
    public static String getUserSubChannel(){
        // Returns the same value as getSubChannel.
        return GoogleAdIdStore.getSubChannel();
    }

    /**
     * 获取国家code
     */
    public static String getCountryCode(){
        return GoogleAdIdStore.getCountry();
    }

    public static int getAndroidAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取本地保存的sharedDeviceId，如果没有的话，会创建
     */
    public static String getLocalSharedDeviceId() {
        // 1、判断是否存在SDCard
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Without write permission, the recorded flag decides the path: the first time, a
            // permission request is made and an empty string is returned without saving anything;
            // after that, a random ID is used.
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                String readWriteInfo = getIntForKey(SP_KEY_UserPermission_WriteExternalStorage,0)==0?"NOT":"DENIAL";
                // 2.1、未记录过权限请求，请求读写权限
                if(readWriteInfo.equals("NOT")) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                    // The permission result is not awaited here, so callers get "" and must call
                    // again later to get an ID.
                    return "";
                }
                // 2.3、不可继续使用设备ID
                else {
                	   // A new value from getRandomUUID is taken and stored on every call in this
                	   // branch, instead of reusing the previously stored ID.
                	   return _getLocalSharedDeviceIdSaveID(getRandomUUID());
                }
            }
            
            // 3、sd 卡存在，读写本地文件中的ID
            String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "game_share_info_id.txt";
            File file = new File(fileName);
            if(!file.exists()) {
                String shareDeviceId = getRandomUUID();
                FileOutputStream out = null;
                try {
                    //创建一个新文件
                    if(file.createNewFile()) {
                        out = new FileOutputStream(fileName);
                        // Written with the platform default charset, which matches how the read
                        // branch decodes it.
                        out.write(shareDeviceId.getBytes());
                    }
                    else {
                        // createNewFile returns false when the file already exists, so the new ID
                        // is returned and stored but not written to the file.
                        return _getLocalSharedDeviceIdSaveID(shareDeviceId);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return  _getLocalSharedDeviceIdSaveID(shareDeviceId);
                }
                finally {
                    if(out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached after a successful write, and also when the write failed and the catch
                // block returned earlier.
                return _getLocalSharedDeviceIdSaveID(shareDeviceId);
            }
            else {
                StringBuilder saveDeviceId = new StringBuilder("");
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(fileName);
                    // Reads the whole file in 1024-byte chunks until read returns -1; nothing is
                    // trimmed, so content "abc\n" gives the ID "abc\n".
                    byte[] buf = new byte[1024];
                    int offset = inputStream.read(buf);
                    while(offset > 0) {
                        saveDeviceId.append(new String(buf, 0, offset));
                        offset = inputStream.read(buf);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a read error a new random ID is returned and stored, and the file is left
                    // as it was.
                    return _getLocalSharedDeviceIdSaveID(getRandomUUID());
                }
                finally {
                    if(inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return _getLocalSharedDeviceIdSaveID(saveDeviceId.toString());
            }
        }
        else {
            // 4、sd卡不存在，使用随机ID
            return _getLocalSharedDeviceIdSaveID(getRandomUUID());
        }
    }

    /**
     * 保存设备ID到本地，并返回给调用处
     */
    private static String _getLocalSharedDeviceIdSaveID(String sharedID) {
        // Every non-empty result of getLocalSharedDeviceId passes through here and is stored under
        // this fixed preference key.
        setStringForKey("diu_did_21038", sharedID);
        return sharedID;
    }

    /**
     * 初始化tk sdk
     */
    private static TiktokEventSender tiktokEventSender;
    /**
     * The sender is created once, on the UI thread; later calls with other arguments have no
     * effect.
     */
    public static void initTiktokSDK(String appID,String token) {
        mActivity.runOnUiThread(() -> {
            if (tiktokEventSender == null) {
                tiktokEventSender = new TiktokEventSender(mActivity,appID,token);
            }
        });

    }

    /**
     * 发送tk事件
     */
    public static void sendTiktokEvent(String value,float cost){
        // Because init is posted to the UI thread, a send made right after initTiktokSDK from
        // another thread can still find the sender null; the event is then dropped with only a
        // warning.
        if (tiktokEventSender == null){
            AdLogger.logWarning("TiktokEvent", "Tiktok SDK 未初始化成功，无法正常发送事件");
        }else {
            mActivity.runOnUiThread(() -> {
                tiktokEventSender.sendEvent(value,cost);
            });
        }
    }

    /**
     * 检查第三方应用是否在播放音乐
     */
    public static boolean is3rdAppMusicPlaying() {
        Cocos2dxHelper.is3rdAppMusicPlaying();
        return  Cocos2dxHelper.is3rdAppMusicPlaying();
    }

    /**
     * 生成随机UUID
     */
    public static String getRandomUUID() {
        return AdPrefs.getRandomUuid();
    }

    public static void sendOnAdShowEvent(String adUnit, String adType, String ctx, float value) {
        FirebaseEvents.logAdImpression(adUnit, adType, ctx, value);
    }

    public static void sendFacebookIAAEvent(float price) {
        FacebookManager.logAdImpressionEvent(price);
    }

    /**
     * 发送Adjust事件，value大于0时附带收入
     */
    public static void sendAdjustAWEEvent(String eventToken, float value) {
        // Revenue is attached in USD only when value is above 0; for example, 0.0 sends the event
        // without revenue.
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if(value > 0) adjustEvent.setRevenue(value, "USD");
        Adjust.trackEvent(adjustEvent);
    }

    public static String getGoogleS2SAgent() {
        final String GOOGLE_ADMOB_VERSION = "7.10.1";
        final String lang = Locale.getDefault().getLanguage();
        final String country = Locale.getDefault().getCountry();
        // Language and country are joined with a hyphen, so "en" and "US" give "en-US", and an
        // empty country gives "en-".
        String langCountry = lang + '-' + country;

        // Puts the platform release, locale, device model and manufacturer into an AdMob-style
        // agent string.
        return  "AdMob/" + GOOGLE_ADMOB_VERSION + " (Android " + Build.VERSION.RELEASE + " ; " + langCountry + " " + Build.MODEL + " ; " + Build.MANUFACTURER + ";)";
    }

    /**
     * 记录广告收入并上报Adjust
     */
    public static void sendAdjustAdRevenue(float value, String network, String adUnitId, String placement) {
        // The revenue source is always "inhouse" and the float value is reported as a double in
        // USD.
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("inhouse");
        adjustAdRevenue.setRevenue((double) value, "USD");
        adjustAdRevenue.setAdRevenueNetwork(network);
        adjustAdRevenue.setAdRevenueUnit(adUnitId);
        // The placement is set only when it is non-null and non-empty, so an empty placement is
        // left out of the report.
        if (placement != null && !placement.isEmpty()) {
            adjustAdRevenue.setAdRevenuePlacement(placement);
        }
        Adjust.trackAdRevenue(adjustAdRevenue);
    }
}

/*
 * Connects the game's native code to Java-side ad, social, analytics and device services. The
 * native methods are entry points whose bodies live in a loaded native library, and the public
 * static methods mostly forward directly to AdSdk. Two static flags, mVideoType and mIsGameMap,
 * hold state that is set by one call and read back by another. Per-level state counts are kept in
 * an in-memory map and mirrored to persistent storage through AdLogger; the map is filled lazily
 * from storage the first time a key is read.
 */
package org.utils.lib;

import com.tencent.bugly.crashreport.BuglyLog;

import app.ads.AdSdk;

import java.util.HashMap;
import java.util.Map;

import ads.AdLogger;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeUtils {

    /**
     * These native declarations have no Java body; JNI binds them at runtime, so calling one
     * before the native library is loaded throws UnsatisfiedLinkError.
     */
    public native static boolean onBackKeyPressed();

    public native static boolean downloadFinished(int i);

    public static native void nativeShowAdPrompt();

    public static native void nativeAdPromptCount(int count);

    public static native void nativeMaxAdPromptNum(int count);

    public static native void nativeOnLoadingBackAds();

    public static native void nativeSetAdPosGameLaunchFinished(String str);

    public static native void nativeSetUnLockMapAnimType(int i);

    public static native void nativeSetGameLevelType(int i);

    public static native void nativeSetFbGameOverCount(int i);

    public static native void nativeSetBtnCloseOffset(int y);

    public static native void nativeOnLoginSuccess();

    public static native void nativeOnShareSuccess();

    public static native void nativeOnUserFriendNumCallback(int num, int total);

    public static native void nativeOnUserIconChange();

    public static native void nativeSetHertPowerType(int i);

    public static native void nativeSetShootFeedBack(int i);

    public static native void nativeOnVideoFinishCallBack(String str);

    public static native void nativeSetAdMobGameLaunchFinished(String str);

    /**
     * Keys have the form "finishRate_<level>_<state>", so level 3 with state 2 is stored as
     * "finishRate_3_2"; each value is the same count written to AdLogger under that key.
     */
    private static Map<String, Integer> mLevelStateNumMap = new HashMap<String, Integer>();

    /**
     * Numeric codes that setVideoType can store in mVideoType.
     */
    public static int VideoType_Nothing = 0;
    public static int VideoType_ChartBoost = 1;
    public static int VideoType_UnityAds = 2;
    public static int VideoType_Applovin = 3;

    /**
     * setVideoType writes this field without any range check, so any int can end up here, not only
     * the VideoType_ codes.
     */
    public static int mVideoType = 0;
    /**
     * Written by SetIsGameMap and returned by getIsGameMap.
     */
    public static boolean mIsGameMap = false;

    public static void callAdmobAdPos(int type, String location)
    {

    }
    public static void callFacebookAdPos(int type, int adStyle, String location)
    {

    }
    public static boolean isFacebookNativeAdLoaded(String location)
    {
        return false;
    }
    public static boolean isFacebookNativeRandomAd(String location)
    {
        return false;
    }

    public static boolean isHasHeyzapVideoAd(String location)
    {
        return false;
    }
    public static void showHeyzapVideoAd(String location)
    {

    }
    public static String getFacebookGameAdContent(String location)
    {
        return "";
    }

    public static void setVideoType(int videoType)
    {
        mVideoType = videoType;
    }
    public static void SetIsTempVip(boolean isTempVip)
    {

    }
    public static void SetIsGameMap(boolean isMap)
    {
        mIsGameMap = isMap;
        // Logs the new flag value under the "resetGame" tag, so every change is recorded.
        AdLogger.log("resetGame","mIsGameMap" + mIsGameMap);
    }
    public static void SetCurLevel(int level)
    {

    }

    public static boolean getIsGameMap()
    {
        return mIsGameMap;
    }

    public static void ShowUpdateVersionDialog()
    {
        AdSdk.showUpdatePrompt();
    }

    public static void buglyLog(String msg) {
        // Writes a debug-level Bugly log entry under the fixed tag "dzy".
        BuglyLog.d("dzy", msg);
    }

    public static int getCurIntervalLoginDay()
    {
        return 0;
    }

    public static boolean IsNetwork()
    {
        return AdSdk.isNetworkReady();
    }

    public static boolean IsMaxVersion()
    {
        return AdSdk.isMaxVersion();
    }

    public static void ShowOtherShare()
    {
        AdSdk.logEvent("");
    }

    public static void ShowFaceBookShare()
    {
        AdSdk.showShareDialog();
    }

    public static void ShowInviteFriends()
    {

    }

    public static void ShowEvaluateGame()
    {
        AdSdk.showEvaluateGame();
    }

    public static void FaceBookLogIn()
    {
        AdSdk.logIn();
    }

    public static boolean IsFacebookLogin()
    {
        return AdSdk.isLoggedIn();
    }

    public static void FacebookLogout()
    {
        AdSdk.logOut();
    }

    public static String GetUserIconName()
    {
        return AdSdk.getUserIconFileName();
    }

    public static String GetUserIconPath()
    {
        return AdSdk.getUserIconDirectory();
    }

    public static String GetUserFriendNameListStr()
    {
        return AdSdk.getFriendNames();
    }

    public static String GetCacheDir()
    {
        // Returns the absolute path of the app's internal cache directory, resolved through the
        // context held by Cocos2dxActivity.
        return Cocos2dxActivity.getContext().getCacheDir().getAbsolutePath();
    }

    public static void CallFaceBookRewardAd(int num, String tag)
    {

    }
    public static boolean IsFaceBookRewardAdLoad(String tag)
    {
        return false;
    }
    public static boolean IsHaveFaceBookAd(String location)
    {
        return false;
    }
    public static void SendRequestUserFriends()
    {
        AdSdk.requestUserFriends();
    }

    public static void CloseCurrentDayAd()
    {

    }
    public static void SetBannerOffsetForLastPosition()
    {

    }
    public static void SetBannerOffsetForPosition(String offset)
    {

    }
    public static boolean ShowAdForPosition(String location)
    {
        return true;
    }

    public static void ShowAdDeclare()
    {
        AdSdk.showAdDeclare();
    }

    public static void onEvent(String statName)
    {
        AdSdk.reportEvent(statName);
    }

    public static void onEvent_levelState(String levelState, boolean bEnter)
    {
    }
    public static void onEvent_quitLevel(int stage, int level, int levelState, int time, String other)
    {

    }
    public static void onEvent_failLevel(int stage, int level, int levelState, int time, String other)
    {
        // Concatenating with an empty string turns the level number into text, so level 7 becomes
        // "7"; the stage, time and other arguments are not used.
        AdSdk.setAdTag("" +level);
    }
    public static void onEvent_startLevel(int stage, int level)
    {
        // The level is converted to text the same way and passed as the ad user value; stage is
        // ignored.
        AdSdk.setAdUserValue("" +level);
    }

    public static void onEvent_finishLevel(int stage, int level, int score, int numbers, int time, int times, int levels, int nums, String other)
    {
        // Only the level reaches AdSdk, as the user flag; all other counters are dropped.
        AdSdk.setAdUserFlag("" +level);
    }
    public static void onEvent_levelState(int level, boolean bEnter)
    {
    }

    public static void statisticsLevelForFirstAndNoUm(String levelDifficulty)
    {
        AdSdk.onLevelDifficulty(levelDifficulty);
    }

    /**
     * Reads the count first so that the cache is loaded from storage, then adds one; a stored 4
     * becomes 5 in both the map and AdLogger, rather than restarting from 0.
     */
    private static void addLevelStateNum(int levelNum, int levelState) {
        int finishRate = getLevelStateNum(levelNum, levelState);
        finishRate ++;
        setLevelStateNum(levelNum, levelState, finishRate);
    }

    /**
     * Updates the map and persistent storage together, so later reads are served from the map
     * without touching AdLogger again.
     */
    private static void setLevelStateNum(int levelNum, int levelState, int num) {
        mLevelStateNumMap.put("finishRate_" + levelNum + "_" + levelState, num);
        AdLogger.putIntValue("finishRate_" + levelNum +"_" + levelState, num);
        AdLogger.log("finishRate_set", "level:" + levelNum + ",levelState:" + levelState + ",num:" + num);
    }

    // Count is cached in memory after the first read from persistent storage
    private static int getLevelStateNum(int levelNum, int levelState) {
        // On a cache miss, storage is read with a default of 0, so a level and state pair that has
        // never been recorded counts as 0. Because the key is always present after this block, the
        // map lookup below never returns null, and unboxing it cannot throw.
        if(!mLevelStateNumMap.containsKey("finishRate_" + levelNum + "_" + levelState)) {
            int finishRate = AdLogger.getIntValue("finishRate_" + levelNum +"_" + levelState, 0);
            mLevelStateNumMap.put("finishRate_" + levelNum +"_" + levelState, finishRate);
        }
        int finishRate = mLevelStateNumMap.get("finishRate_" + levelNum + "_" + levelState);
        AdLogger.log("finishRate_get", "level:" + levelNum + ",levelState:" + levelState + ",num:" + finishRate);
        return finishRate;
    }

    public static String getPackageName()
    {
        // Returns the application package name from the same Cocos2dxActivity context that
        // GetCacheDir uses.
        return Cocos2dxActivity.getContext().getPackageName();
    }
}

/*
 * Stand-in for the game's native library (the cocos2d-x game compiled to C++). It implements every
 * `native` method that the Java side declares: each prints one line, the Java method's name and its
 * arguments, through System.out; the two boolean ones return false, the rest are void. This is how
 * a run or a test sees what reached the game.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define LINE_MAX_LEN 4096

static void say(JNIEnv *env, const char *line) {
  jclass sys = (*env)->FindClass(env, "java/lang/System");
  jobject out = (*env)->GetStaticObjectField(env, sys,
      (*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;"));
  jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out),
      "println", "(Ljava/lang/String;)V");
  strncat((char *) line, ")", LINE_MAX_LEN - strlen(line) - 1);
  (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static void begin(char *line, const char *name) {
  snprintf(line, LINE_MAX_LEN, "%s(", name);
}

static void add_text(char *line, const char *sep, const char *text) {
  size_t used = strlen(line);
  snprintf(line + used, LINE_MAX_LEN - used, "%s%s", sep, text);
}

static void add_long(char *line, const char *sep, long long value) {
  char text[32];
  snprintf(text, sizeof text, "%lld", value);
  add_text(line, sep, text);
}

static void add_double(char *line, const char *sep, double value) {
  char text[64];
  snprintf(text, sizeof text, "%g", value);
  add_text(line, sep, text);
}

static void add_string(JNIEnv *env, char *line, const char *sep, jstring value) {
  if (value == NULL) {
    add_text(line, sep, "null");
    return;
  }
  const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
  size_t used = strlen(line);
  snprintf(line + used, LINE_MAX_LEN - used, "%s\"%s\"", sep, chars);
  (*env)->ReleaseStringUTFChars(env, value, chars);
}

/* Other objects and arrays print as java.util.Arrays.deepToString shows them, without its brackets. */
static void add_object(JNIEnv *env, char *line, const char *sep, jobject value) {
  jclass arrays = (*env)->FindClass(env, "java/util/Arrays");
  jmethodID deep = (*env)->GetStaticMethodID(env, arrays, "deepToString",
      "([Ljava/lang/Object;)Ljava/lang/String;");
  jobjectArray one = (*env)->NewObjectArray(env, 1, (*env)->FindClass(env, "java/lang/Object"), value);
  jstring text = (jstring) (*env)->CallStaticObjectMethod(env, arrays, deep, one);
  const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
  size_t len = strlen(chars);
  size_t used = strlen(line);
  snprintf(line + used, LINE_MAX_LEN - used, "%s%.*s", sep, (int) (len - 2), chars + 1);
  (*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL Java_com_belvalix_iap_IAPUtils_nativeOnProductInfoSyncFinished(JNIEnv *env, jclass cls) {
  char line[LINE_MAX_LEN];
  begin(line, "IAPUtils.nativeOnProductInfoSyncFinished");
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_belvalix_iap_IAPUtils_nativeOnProductPurchaseFail(JNIEnv *env, jclass cls, jobject a0, jint a1, jobject a2) {
  char line[LINE_MAX_LEN];
  begin(line, "IAPUtils.nativeOnProductPurchaseFail");
  add_string(env, line, "", a0);
  add_long(line, ", ", (long long) a1);
  add_string(env, line, ", ", a2);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_belvalix_iap_IAPUtils_nativeOnProductPurchaseSuccess(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "IAPUtils.nativeOnProductPurchaseSuccess");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_belvalix_iap_IAPUtils_nativeOnRestorePurchasesFinished(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "IAPUtils.nativeOnRestorePurchasesFinished");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_belvalix_iap_IAPUtils_nativeSyncPurchasedProducts(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "IAPUtils.nativeSyncPurchasedProducts");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeCallbackOnGotEncryptCPM(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeCallbackOnGotEncryptCPM");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeCallbackOnGotRealEcpm(JNIEnv *env, jclass cls, jobject a0, jfloat a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeCallbackOnGotRealEcpm");
  add_string(env, line, "", a0);
  add_double(line, ", ", (double) a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeCallbackOnNetworkInfo(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeCallbackOnNetworkInfo");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeCallbackOnPriceError(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeCallbackOnPriceError");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeCallbackOnPriceReady(JNIEnv *env, jclass cls, jobject a0, jfloat a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeCallbackOnPriceReady");
  add_string(env, line, "", a0);
  add_double(line, ", ", (double) a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnAdClicked(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnAdClicked");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnAdClosed(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnAdClosed");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnAdContinue(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnAdContinue");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnAdLoadError(JNIEnv *env, jclass cls, jobject a0, jboolean a1, jobject a2) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnAdLoadError");
  add_string(env, line, "", a0);
  add_text(line, ", ", a1 ? "true" : "false");
  add_string(env, line, ", ", a2);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnAdLoaded(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnAdLoaded");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnAdShow(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnAdShow");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnAdStartLoading(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnAdStartLoading");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnAdmobPaidEvent(JNIEnv *env, jclass cls, jobject a0, jobject a1, jfloat a2) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnAdmobPaidEvent");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  add_double(line, ", ", (double) a2);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnChangeLoadedState2Failed(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnChangeLoadedState2Failed");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnGotQueryInfo(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnGotQueryInfo");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnGotQueryInfoFailed(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnGotQueryInfoFailed");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnPauseGameByAd(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnPauseGameByAd");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeOnVideoAdRewardGot(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeOnVideoAdRewardGot");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_a_AdJniHelper_nativeUpdateGDPRConsent(JNIEnv *env, jclass cls) {
  char line[LINE_MAX_LEN];
  begin(line, "AdJniHelper.nativeUpdateGDPRConsent");
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_b_AdSourceUtils_nativeCallS2S(JNIEnv *env, jclass cls) {
  char line[LINE_MAX_LEN];
  begin(line, "AdSourceUtils.nativeCallS2S");
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_b_AdSourceUtils_nativeSendLog(JNIEnv *env, jclass cls) {
  char line[LINE_MAX_LEN];
  begin(line, "AdSourceUtils.nativeSendLog");
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_b_AdSourceUtils_receiveAdjustAdSource(JNIEnv *env, jclass cls, jobject a0, jobject a1, jobject a2, jdouble a3) {
  char line[LINE_MAX_LEN];
  begin(line, "AdSourceUtils.receiveAdjustAdSource");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  add_string(env, line, ", ", a2);
  add_double(line, ", ", (double) a3);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_b_AdSourceUtils_receiveFacebookApi(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "AdSourceUtils.receiveFacebookApi");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_b_AdSourceUtils_receiveFacebookContentProvider(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "AdSourceUtils.receiveFacebookContentProvider");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_b_AdSourceUtils_receiveGoogleReferrerApi(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "AdSourceUtils.receiveGoogleReferrerApi");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_com_facebook_appevents_b_AdSourceUtils_receiveGoogleReferrerBroadcast(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "AdSourceUtils.receiveGoogleReferrerBroadcast");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_common_CallNative_nativeBulldogRequestInterstitialAdMapCallback(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "CallNative.nativeBulldogRequestInterstitialAdMapCallback");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_common_CallNative_nativeConvertOldKVDataBool(JNIEnv *env, jclass cls, jobject a0, jboolean a1) {
  char line[LINE_MAX_LEN];
  begin(line, "CallNative.nativeConvertOldKVDataBool");
  add_string(env, line, "", a0);
  add_text(line, ", ", a1 ? "true" : "false");
  say(env, line);
}

JNIEXPORT void JNICALL Java_common_CallNative_nativeConvertOldKVDataFloat(JNIEnv *env, jclass cls, jobject a0, jfloat a1) {
  char line[LINE_MAX_LEN];
  begin(line, "CallNative.nativeConvertOldKVDataFloat");
  add_string(env, line, "", a0);
  add_double(line, ", ", (double) a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_common_CallNative_nativeConvertOldKVDataInt(JNIEnv *env, jclass cls, jobject a0, jint a1) {
  char line[LINE_MAX_LEN];
  begin(line, "CallNative.nativeConvertOldKVDataInt");
  add_string(env, line, "", a0);
  add_long(line, ", ", (long long) a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_common_CallNative_nativeConvertOldKVDataString(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "CallNative.nativeConvertOldKVDataString");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_common_CallNative_nativeDialogCallBack(JNIEnv *env, jclass cls, jint a0) {
  char line[LINE_MAX_LEN];
  begin(line, "CallNative.nativeDialogCallBack");
  add_long(line, "", (long long) a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_common_CallNative_nativeLoadSnapshotResult(JNIEnv *env, jclass cls, jboolean a0, jint a1, jobject a2, jobject a3, jobject a4, jlong a5, jobject a6) {
  char line[LINE_MAX_LEN];
  begin(line, "CallNative.nativeLoadSnapshotResult");
  add_text(line, "", a0 ? "true" : "false");
  add_long(line, ", ", (long long) a1);
  add_string(env, line, ", ", a2);
  add_string(env, line, ", ", a3);
  add_string(env, line, ", ", a4);
  add_long(line, ", ", (long long) a5);
  add_object(env, line, ", ", a6);
  say(env, line);
}

JNIEXPORT void JNICALL Java_common_CallNative_nativeRemoteConfigFetchComplete(JNIEnv *env, jclass cls) {
  char line[LINE_MAX_LEN];
  begin(line, "CallNative.nativeRemoteConfigFetchComplete");
  say(env, line);
}

JNIEXPORT void JNICALL Java_common_CallNative_nativeSaveSnapshotResult(JNIEnv *env, jclass cls, jboolean a0, jint a1, jobject a2, jobject a3, jobject a4, jlong a5, jlong a6, jlong a7, jobject a8) {
  char line[LINE_MAX_LEN];
  begin(line, "CallNative.nativeSaveSnapshotResult");
  add_text(line, "", a0 ? "true" : "false");
  add_long(line, ", ", (long long) a1);
  add_string(env, line, ", ", a2);
  add_string(env, line, ", ", a3);
  add_string(env, line, ", ", a4);
  add_long(line, ", ", (long long) a5);
  add_long(line, ", ", (long long) a6);
  add_long(line, ", ", (long long) a7);
  add_string(env, line, ", ", a8);
  say(env, line);
}

JNIEXPORT void JNICALL Java_common_CallNative_nativeSendMessage2Cpp(JNIEnv *env, jclass cls, jobject a0, jobject a1) {
  char line[LINE_MAX_LEN];
  begin(line, "CallNative.nativeSendMessage2Cpp");
  add_string(env, line, "", a0);
  add_string(env, line, ", ", a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_games_GameServiceHelper_nativeGameServiceLoginResult(JNIEnv *env, jclass cls, jboolean a0) {
  char line[LINE_MAX_LEN];
  begin(line, "GameServiceHelper.nativeGameServiceLoginResult");
  add_text(line, "", a0 ? "true" : "false");
  say(env, line);
}

JNIEXPORT void JNICALL Java_games_GameServiceHelper_nativeGameServiceLoginStatus(JNIEnv *env, jclass cls, jboolean a0) {
  char line[LINE_MAX_LEN];
  begin(line, "GameServiceHelper.nativeGameServiceLoginStatus");
  add_text(line, "", a0 ? "true" : "false");
  say(env, line);
}

JNIEXPORT jboolean JNICALL Java_org_utils_lib_NativeUtils_downloadFinished(JNIEnv *env, jclass cls, jint a0) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.downloadFinished");
  add_long(line, "", (long long) a0);
  say(env, line);
  return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeAdPromptCount(JNIEnv *env, jclass cls, jint a0) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeAdPromptCount");
  add_long(line, "", (long long) a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeMaxAdPromptNum(JNIEnv *env, jclass cls, jint a0) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeMaxAdPromptNum");
  add_long(line, "", (long long) a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeOnLoadingBackAds(JNIEnv *env, jclass cls) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeOnLoadingBackAds");
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeOnLoginSuccess(JNIEnv *env, jclass cls) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeOnLoginSuccess");
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeOnShareSuccess(JNIEnv *env, jclass cls) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeOnShareSuccess");
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeOnUserFriendNumCallback(JNIEnv *env, jclass cls, jint a0, jint a1) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeOnUserFriendNumCallback");
  add_long(line, "", (long long) a0);
  add_long(line, ", ", (long long) a1);
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeOnUserIconChange(JNIEnv *env, jclass cls) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeOnUserIconChange");
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeOnVideoFinishCallBack(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeOnVideoFinishCallBack");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeSetAdMobGameLaunchFinished(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeSetAdMobGameLaunchFinished");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeSetAdPosGameLaunchFinished(JNIEnv *env, jclass cls, jobject a0) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeSetAdPosGameLaunchFinished");
  add_string(env, line, "", a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeSetBtnCloseOffset(JNIEnv *env, jclass cls, jint a0) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeSetBtnCloseOffset");
  add_long(line, "", (long long) a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeSetFbGameOverCount(JNIEnv *env, jclass cls, jint a0) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeSetFbGameOverCount");
  add_long(line, "", (long long) a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeSetGameLevelType(JNIEnv *env, jclass cls, jint a0) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeSetGameLevelType");
  add_long(line, "", (long long) a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeSetHertPowerType(JNIEnv *env, jclass cls, jint a0) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeSetHertPowerType");
  add_long(line, "", (long long) a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeSetShootFeedBack(JNIEnv *env, jclass cls, jint a0) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeSetShootFeedBack");
  add_long(line, "", (long long) a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeSetUnLockMapAnimType(JNIEnv *env, jclass cls, jint a0) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeSetUnLockMapAnimType");
  add_long(line, "", (long long) a0);
  say(env, line);
}

JNIEXPORT void JNICALL Java_org_utils_lib_NativeUtils_nativeShowAdPrompt(JNIEnv *env, jclass cls) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.nativeShowAdPrompt");
  say(env, line);
}

JNIEXPORT jboolean JNICALL Java_org_utils_lib_NativeUtils_onBackKeyPressed(JNIEnv *env, jclass cls) {
  char line[LINE_MAX_LEN];
  begin(line, "NativeUtils.onBackKeyPressed");
  say(env, line);
  return JNI_FALSE;
}

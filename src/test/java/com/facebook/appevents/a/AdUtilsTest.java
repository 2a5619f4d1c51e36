/*
 * Checks the rules AdUtils applies whatever the ad network. Refused requests still report their
 * end to the game, and the first init of a platform wins. Lifecycle events, back presses and mute
 * reach every registered adapter. Test modes take effect only in a debuggable build, and debug
 * mode adds the AppLovin debugger button. Some tests swap AdUtils' private registries by
 * reflection and restore them afterwards so that later tests see the real adapters.
 */
package com.facebook.appevents.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyvebex.all.RedActivity;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.appevents.a.cfg.AdType;

import app.ads.AdSdk;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.Game;

/** The rules AdUtils keeps for every network, as the game and the activity reach it. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

  @Test
  public void refusedRequestsStillReportTheirEnd() {
    Game.start();
    Game.clearNative();
    // Inmobi is a platform the game never starts here.
    AdUtils.init("unit-x", "noPlatformSlot", AdType.Inmobi_Bid_Interstitial.getType());
    // Preload, request timing and show each end with a report, even though the platform is missing
    // and the second slot was never registered.
    AdUtils.preload("noPlatformSlot");
    AdUtils.notifyAddRequestTiming("noPlatformSlot", 1);
    AdUtils.show("neverRegisteredSlot");
    Game.settle();
    assertTrue(Game.called("AdJniHelper.nativeOnAdLoadError(\"noPlatformSlot\", false, \"Platform not init\")"));
    assertTrue(Game.called("AdJniHelper.nativeOnGotQueryInfoFailed(\"noPlatformSlot\")"));
    // A slot that was never registered has no name, so the close carries "".
    assertTrue(Game.called("AdJniHelper.nativeOnAdClosed(\"neverRegisteredSlot\", \"\")"));

    // Admob is started so this slot passes the platform check and reaches the memory check.
    AdUtils.initPlatformAdapters(AdPlatform.Admob.getPlatform(), "admob-app");
    AdUtils.init("unit-low", "lowMemorySlot", AdType.Admob_Interstitial.getType());
    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    // 100 × 1024 × 1024 = 104,857,600 bytes available, which is reported as low memory. The load
    // is refused before it starts, so no start-loading is reported.
    memory.availMem = 100L * 1024 * 1024;
    shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
        .setMemoryInfo(memory);
    AdUtils.preload("lowMemorySlot");
    Game.settle();
    assertTrue(Game.called("AdJniHelper.nativeOnAdLoadError(\"lowMemorySlot\", false, \"Low memory\")"));
    assertFalse(Game.called("AdJniHelper.nativeOnAdStartLoading(\"lowMemorySlot\""));
  }

  @Test
  public void theFirstInitOfAPlatformWins() {
    Game.start();
    AdUtils.initPlatformAdapters(AdPlatform.Admob.getPlatform(), "admob-app");
    Game.settle();
    AdPlatformAdapter first = AdUtils.getAdPlatformAdapter(AdPlatform.Admob.getPlatform());
    assertNotNull(first);
    String appId = first.getIdList();
    // The second and third inits, with a different app id and with or without the extra JSON
    // argument, keep the first adapter and its id list.
    AdUtils.initPlatformAdapters(AdPlatform.Admob.getPlatform(), "other-app");
    AdUtils.initPlatformAdapters(AdPlatform.Admob.getPlatform(), "third-app", "{}");
    Game.settle();
    assertSame(first, AdUtils.getAdPlatformAdapter(AdPlatform.Admob.getPlatform()));
    assertEquals(appId, first.getIdList());
  }

  /** Notes each hook it hears; answers back presses with consumeBack. */
  private static final class SlotRecorder extends AdAdapter {
    /**
     * Hook names in the order they arrived.
     */
    final StringBuilder heard = new StringBuilder();
    /**
     * What onBackPressed answers: true claims the press.
     */
    boolean consumeBack;

    @Override public void onPause() { heard.append("pause "); }
    @Override public void onResume() { heard.append("resume "); }
    @Override public void onStop() { heard.append("stop "); }
    @Override public void onDestroy() { heard.append("destroy "); }
    @Override public boolean onBackPressed() { heard.append("back "); return consumeBack; }
  }

  /**
   * Like SlotRecorder, but it stands in for a platform adapter and also records setMuteAd.
   */
  private static final class PlatformRecorder extends AdPlatformAdapter {
    final StringBuilder heard = new StringBuilder();

    @Override public void onPause() { heard.append("pause "); }
    @Override public void onResume() { heard.append("resume "); }
    @Override public void onStop() { heard.append("stop "); }
    @Override public void onDestroy() { heard.append("destroy "); }
    @Override public boolean onBackPressed() { heard.append("back "); return false; }
    @Override public void setMuteAd(boolean mute) { heard.append("mute=" + mute + " "); }
  }

  @SuppressWarnings("unchecked")
  private static <K, V> Map<K, V> registry(String name) throws ReflectiveOperationException {
    Field field = AdUtils.class.getDeclaredField(name);
    field.setAccessible(true);
    return (Map<K, V>) field.get(null);
  }

  @Test
  public void lifecycleBackPressAndMuteReachEveryAdapter() throws Exception {
    ActivityController<RedActivity> controller = Game.start();
    Map<String, AdAdapter> slots = registry("mapAdapter");
    Map<Integer, AdPlatformAdapter> platforms = registry("mapPlatformAdapter");
    // Copies of the real registries, put back in the finally block below so later tests find the
    // game's adapters.
    Map<String, AdAdapter> savedSlots = new HashMap<>(slots);
    Map<Integer, AdPlatformAdapter> savedPlatforms = new HashMap<>(platforms);
    SlotRecorder one = new SlotRecorder();
    SlotRecorder two = new SlotRecorder();
    PlatformRecorder platform = new PlatformRecorder();
    try {
      // Only the recorders are registered while the activity goes through its life.
      slots.clear();
      platforms.clear();
      slots.put("recorderOne", one);
      slots.put("recorderTwo", two);
      // Registered under the Bulldog platform number only because the registry was emptied; any
      // free key would serve.
      platforms.put(AdPlatform.Bulldog.getPlatform(), platform);

      // Each of these activity steps is forwarded, in order, to both slot adapters and the
      // platform adapter.
      controller.pause().resume().pause().stop().destroy();
      // Neither recorder claims the press, so AdSdk answers false after asking all three.
      assertFalse(AdSdk.onBackPressed());
      AdUtils.setMuteAd(true);
      Game.settle();
      assertEquals("pause resume pause stop destroy back ", one.heard.toString());
      assertEquals("pause resume pause stop destroy back ", two.heard.toString());
      // The platform adapter also received the mute.
      assertEquals("pause resume pause stop destroy back mute=true ", platform.heard.toString());

      two.consumeBack = true;
      // One adapter claiming the press is enough for AdSdk to report it as handled.
      assertTrue(AdSdk.onBackPressed());
    } finally {
      slots.clear();
      platforms.clear();
      slots.putAll(savedSlots);
      platforms.putAll(savedPlatforms);
    }
  }

  @Test
  public void testSwitchesNeedADebuggableBuild() {
    Game.start();
    // A phone has an ANDROID_ID (setAdmob registers its hash as a test device); Robolectric has none.
    Settings.Secure.putString(AdSdk.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    // The flags are edited on the application's ApplicationInfo in place, and the original value
    // is kept for the finally block.
    ApplicationInfo info = AdSdk.activity.getApplicationContext().getApplicationInfo();
    int flags = info.flags;
    try {
      // Not debuggable: switching every test mode on leaves the Facebook, Unity, Smaato and Admob
      // test modes off, while Chartboost's is still on.
      info.flags = flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
      TestAdManager.initApplicationDebug();
      switchAll(true);
      assertFalse(TestAdManager.isFacebookTestModeOn());
      assertFalse(TestAdManager.getFacebook() || TestAdManager.getUnity() || TestAdManager.getIsTestSmaato()
          || TestAdManager.isTestAdmob);
      assertTrue(TestAdManager.isTestChartboost);

      // Debuggable: the same switches now turn on all of these test modes.
      info.flags = flags | ApplicationInfo.FLAG_DEBUGGABLE;
      TestAdManager.initApplicationDebug();
      switchAll(true);
      assertTrue(TestAdManager.isFacebookTestModeOn());
      assertTrue(TestAdManager.getFacebook() && TestAdManager.getUnity() && TestAdManager.getIsTestSmaato()
          && TestAdManager.isTestAdmob);
    } finally {
      // Switches the modes off and reinitialises with the original flags so no test mode carries
      // into later tests.
      switchAll(false);
      info.flags = flags;
      TestAdManager.initApplicationDebug();
    }
  }

  private static void switchAll(boolean on) {
    TestAdManager.setFacebook(on);
    TestAdManager.setUnity(on);
    TestAdManager.setSmaato(on);
    TestAdManager.setAdmob(on);
    TestAdManager.setChartboost(on);
  }

  /**
   * Counts, through the whole view tree, the buttons whose text equals text exactly. Subviews of a
   * matching button are not searched.
   */
  private static int buttons(View view, String text) {
    if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
      return 1;
    }
    int found = 0;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        found += buttons(((ViewGroup) view).getChildAt(i), text);
      }
    }
    return found;
  }

  @Test
  public void debugModeAddsTheDebuggerButton() {
    Game.start();
    Activity activity = AdUtils.activity;
    View root = activity.getWindow().getDecorView();
    // Counting first makes the test independent of any button an earlier start left behind.
    int before = buttons(root, "Show Applovin Debugger");
    AdUtils.setDebugMode(false);
    Game.settle();
    assertEquals(before, buttons(root, "Show Applovin Debugger"));
    AdUtils.setDebugMode(true);
    Game.settle();
    // Turning debug mode off adds no button, and turning it on adds exactly one.
    assertEquals(before + 1, buttons(root, "Show Applovin Debugger"));
  }
}

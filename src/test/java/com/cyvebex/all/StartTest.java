/*
 * Starts the game as on a phone and checks what that start brings about. The activity lands in
 * each part's static holder, the purchase sync and attribution reach the native side, and the ad
 * id is stored. After the game has launched, a trim to background level sends one
 * applicationEnterBackground message. A back press with no ad finishes the activity, and the
 * destroy pauses the game by ad. Further tests check that only the first launch counts as a new
 * user and that trims before the launch send nothing.
 */
package com.cyvebex.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentCallbacks2;

import ads.AdLogger;
import adid.GoogleAdIdStore;
import app.ads.AdPrefs;
import app.ads.AdSdk;
import common.platform;
import events.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.Game;

/** The start as on a phone, the lifecycle forwarded, and the background message to the game. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  private static final String BACKGROUND = "CallNative.nativeSendMessage2Cpp(\"applicationEnterBackground\", \"\")";

  @Test
  public void startsEveryPartAndForwardsTheLifecycle() throws Exception {
    // Clears the launch flag and the native record so that only what happens from here is counted.
    platform.mIsGameLaunchFinished = false;
    Game.clearNative();
    ActivityController<RedActivity> controller = Game.start();
    RedActivity activity = controller.get();
    Application app = RuntimeEnvironment.getApplication();

    assertTrue(app instanceof RedApplication);
    assertSame(activity, AdSdk.activity);
    assertSame(activity, platform.mActivity);
    assertSame(activity, AdLogger.activity);
    assertSame(activity, GoogleAdIdStore.activity);
    assertTrue(Game.called("IAPUtils.nativeOnProductInfoSyncFinished(")); // native library, purchases
    assertTrue(Game.called("AdSourceUtils.receiveAdjustAdSource(")); // attribution
    // the resume stores the ad id (off the main thread)
    for (int i = 0; i < 500 && GoogleAdIdStore.getStoredAdId().isEmpty(); i++) {
      Thread.sleep(10);
    }
    assertEquals(AdLogger.fetchGoogleAdId(activity), GoogleAdIdStore.getStoredAdId());

    platform.setGameLaunchFinished();
    // A running-low trim is not a background signal, so no message is sent yet.
    app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
    assertEquals(0, Game.count(BACKGROUND));
    app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
    // The two background-level trims together send the message only once.
    assertEquals(1, Game.count(BACKGROUND));

    activity.onBackPressed(); // no ad takes it
    // With no ad to take it, the back press finishes the activity and does not pause the game by
    // ad.
    assertTrue(activity.isFinishing());
    assertFalse(Game.called("AdJniHelper.nativeOnPauseGameByAd("));
    controller.pause().stop().destroy();
    // The activity's teardown pauses the game by ad with an empty slot and an empty name.
    assertTrue(Game.called("AdJniHelper.nativeOnPauseGameByAd(\"\", \"\")"));
  }

  @Test
  public void onlyTheFirstLaunchCountsAsANewUser() throws Exception {
    // Cleared so the loop below waits for the "0" that the new user's setup writes.
    EventReporter.setAdUserFlag("");
    Game.start();
    assertTrue(AdPrefs.isFirstLaunch);
    // the new user's setup (its thread ends by setting the reporter's user flag to "0")
    for (int i = 0; i < 500 && !"0".equals(EventReporter.getState().getString("ad_user_flag")); i++) {
      Thread.sleep(10);
    }
    Game.start();
    // A second start within the same test run is no longer a first launch.
    assertFalse(AdPrefs.isFirstLaunch);
  }

  @Test
  public void trimMemoryBeforeTheGameHasLaunchedSendsNothing() {
    Game.start();
    // Whatever state Game.start left behind, the game is marked as not launched, so even a
    // background trim must stay silent.
    platform.mIsGameLaunchFinished = false;
    Game.clearNative();
    RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);
    assertEquals(0, Game.count(BACKGROUND));
  }
}

/*
 * Registers two Unity slots through AdUtils as the game does, preloads and shows them, and checks
 * the native callbacks the game receives in order. Setup starts the program, initialises the
 * platform adapters and settles queued work before any slot is registered. Each test then calls
 * init, clears the native record, preloads, settles and asserts the expected callback lines with
 * Game.expectAd.
 */
package com.facebook.appevents.a.adapter.unity;

import static org.junit.Assert.assertTrue;

import com.facebook.appevents.a.AdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;

/** Unity slots (interstitial 105, video 305) as the game drives them through AdUtils. */
@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {

  @Before
  public void startUnity() {
    Game.start();
    // Adapters must be initialised and settled before any AdUtils.init, or the slots below would
    // have no Unity adapter behind them.
    AdUtils.initPlatformAdapters(2, "unity-game");
    Game.settle();
  }


  @Test
  public void slotsLoadAndShow() {
    AdUtils.init("un-int-unit", "un-int", 105);
    AdUtils.init("un-vid-unit", "un-vid", 305);
    // Cleared after init so only the preload and show callbacks are left for expectAd to match.
    Game.clearNative();
    AdUtils.preload("un-int");
    AdUtils.preload("un-vid");
    Game.settle();
    Game.expectAd("nativeOnAdStartLoading(\"un-int\")", "nativeOnAdLoaded(\"un-int\")",
        "nativeOnAdStartLoading(\"un-vid\")", "nativeOnAdLoaded(\"un-vid\")");

    // Both shows are queued before one settle; the video slot reports a reward where the
    // interstitial reports closed.
    AdUtils.show("un-int");
    AdUtils.show("un-vid");
    Game.settle();
    Game.expectAd("nativeOnAdShow(\"un-int\", \"un-int-unit\")", "nativeOnAdClosed(\"un-int\", \"un-int-unit\")",
        "nativeOnAdShow(\"un-vid\", \"un-vid-unit\")", "nativeOnVideoAdRewardGot(\"un-vid\", \"un-vid-unit\")");
  }

  /** An empty placement fails the load; a show with nothing loaded reports closed at once. */
  @Test
  public void emptyPlacementFailsAndShowCloses() {
    AdUtils.init("", "un-empty", 105);
    Game.clearNative();
    AdUtils.preload("un-empty");
    Game.settle();
    // The expected text stops partway through the error line, so only its start is pinned.
    Game.expectAd("nativeOnAdLoadError(\"un-empty\", false, \"Unity Interstitial load fail");
    AdUtils.show("un-empty");
    Game.settle();
    Game.expectAd("nativeOnAdClosed(\"un-empty\", \"\")");
    // Checked on its own because the closed callback alone does not prove that no show callback
    // was sent.
    assertTrue(!Game.called("AdJniHelper.nativeOnAdShow(\"un-empty\""));
  }
}

/*
 * Drives Fyber (platform 5) slots through AdUtils and checks the native callbacks each step
 * records. Setup registers the platform, then each test inits slots by unit, key and type,
 * preloads, settles and shows. Game keeps the recorded callbacks, which are cleared after init so
 * the expectations start from the loads.
 */
package com.facebook.appevents.a.adapter.fyber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.appevents.a.AdUtils;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;

/** Fyber slots (interstitial 116, video 316, banner 416) as the game drives them through AdUtils. */
@RunWith(RobolectricTestRunner.class)
public class FyberAdsTest {

  @Before
  public void startFyber() {
    Game.start();
    AdUtils.initPlatformAdapters(5, "fyber-app");
    Game.settle();
  }

  /** Banner refreshes destroy the spot a later show replaced (a destroyed spot is not ready). */
  @Test
  public void slotsLoadShowAndBannerShowsAndHides() {
    AdUtils.init("fy-int-unit", "fy-int", 116);
    AdUtils.init("fy-vid-unit", "fy-vid", 316);
    AdUtils.init("fy-ban-unit", "fy-ban", 416);
    // Drops whatever the init calls recorded, so the first expectation sees only the start-loading
    // and loaded lines.
    Game.clearNative();
    for (String key : new String[] {"fy-int", "fy-vid", "fy-ban"}) {
      AdUtils.preload(key);
      Game.settle();
      Game.expectAd("nativeOnAdStartLoading(\"" + key + "\")", "nativeOnAdLoaded(\"" + key + "\")");
    }
    View banner = Game.lastBanner();
    // A loaded banner stays GONE until it is shown.
    assertEquals(View.GONE, banner.getVisibility());

    AdUtils.show("fy-int");
    AdUtils.show("fy-vid");
    AdUtils.show("fy-ban");
    Game.settle();
    // Show callbacks carry the key and the unit given to init, e.g. "fy-int" with "fy-int-unit".
    // The interstitial reports closed right after show, and the video reports its reward.
    Game.expectAd("nativeOnAdShow(\"fy-int\", \"fy-int-unit\")", "nativeOnAdClosed(\"fy-int\", \"fy-int-unit\")",
        "nativeOnAdShow(\"fy-vid\", \"fy-vid-unit\")", "nativeOnVideoAdRewardGot(\"fy-vid\", \"fy-vid-unit\")",
        "nativeOnAdShow(\"fy-ban\", \"fy-ban-unit\")");
    Game.expectBannerHidesAndShows("fy-ban", banner);

    // Captures the ad view inside the banner's second child before the refreshes; its tag holds
    // the InneractiveAdSpot checked at the end.
    View shown = ((ViewGroup) ((ViewGroup) banner).getChildAt(1)).getChildAt(0);
    // Runs two preload-and-show rounds, so the captured spot is replaced and then another refresh
    // runs before the check.
    for (int refresh = 0; refresh < 2; refresh++) {
      AdUtils.preload("fy-ban");
      Game.settle();
      AdUtils.show("fy-ban");
      Game.settle();
    }
    assertFalse(((InneractiveAdSpot) shown.getTag()).isReady());
  }

  /** Fyber requests the slot key as its spot id: an empty one fails the load. */
  @Test
  public void emptySpotIdFailsTheLoad() {
    AdUtils.init("fy-empty-unit", "", 116);
    Game.clearNative();
    AdUtils.preload("");
    Game.settle();
    // The expected error text stops at "load fail" with no closing quote, so the rest of the
    // message is not checked.
    Game.expectAd("nativeOnAdStartLoading(\"\")", "nativeOnAdLoadError(\"\", false, \"Fyber interstitial load fail");
  }
}

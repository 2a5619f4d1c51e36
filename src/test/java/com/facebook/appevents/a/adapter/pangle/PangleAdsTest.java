package com.facebook.appevents.a.adapter.pangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.appevents.a.AdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;

/**
 * Pangle slots (interstitial 111, video 310, banner 407) and Pangle bid slots (112, 311, 408) as
 * the game drives them through AdUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class PangleAdsTest {

  @Before
  public void startPangle() {
    Game.start();
    AdUtils.initPlatformAdapters(3, "pangle-app");
    Game.settle();
  }

  /** Preloads or bids the three slots, then shows them and hides and shows the banner. */
  private static void showAll(String prefix) {
    View banner = Game.lastBanner();
    assertEquals(View.GONE, banner.getVisibility());
    AdUtils.show(prefix + "int");
    AdUtils.show(prefix + "vid");
    AdUtils.show(prefix + "ban");
    Game.settle();
    Game.expectAd("nativeOnAdShow(\"" + prefix + "int\", \"" + prefix + "int-unit\")",
        "nativeOnAdClosed(\"" + prefix + "int\", \"" + prefix + "int-unit\")",
        "nativeOnAdShow(\"" + prefix + "vid\", \"" + prefix + "vid-unit\")",
        "nativeOnVideoAdRewardGot(\"" + prefix + "vid\", \"" + prefix + "vid-unit\")",
        "nativeOnAdShow(\"" + prefix + "ban\", \"" + prefix + "ban-unit\")");
    Game.expectBannerHidesAndShows(prefix + "ban", banner);
  }

  @Test
  public void slotsLoadShowAndBannerShowsAndHides() {
    AdUtils.init("pg-int-unit", "pg-int", 111);
    AdUtils.init("pg-vid-unit", "pg-vid", 310);
    AdUtils.init("pg-ban-unit", "pg-ban", 407);
    Game.clearNative();
    for (String key : new String[] {"pg-int", "pg-vid", "pg-ban"}) {
      AdUtils.preload(key);
      Game.settle();
      Game.expectAd("nativeOnAdStartLoading(\"" + key + "\")", "nativeOnAdLoaded(\"" + key + "\")");
    }
    showAll("pg-");
  }

  /**
   * The bid loads the ad and prices it; win and loss reach it; preload then only reports loaded. A
   * load answering after destructCallback is dropped, also when a new query has started.
   */
  @Test
  public void bidSlotsPriceLoadShowAndDropLateResults() {
    AdUtils.init("pb-int-unit", "pb-int", 112);
    AdUtils.init("pb-vid-unit", "pb-vid", 311);
    AdUtils.init("pb-ban-unit", "pb-ban", 408);
    Game.clearNative();
    String[] keys = {"pb-int", "pb-vid", "pb-ban"};
    for (String key : keys) {
      AdUtils.bidQueryPrice(key, 0);
      Game.settle();
      Game.expectAd("nativeCallbackOnPriceReady(\"" + key + "\", 1)");
      AdUtils.bidNotifyLoss(key, 2);
      AdUtils.bidNotifyWin(key, 1);
      AdUtils.preload(key);
      Game.settle();
      Game.expectAd("nativeOnAdStartLoading(\"" + key + "\")", "nativeOnAdLoaded(\"" + key + "\")");
    }
    showAll("pb-");

    Game.clearNative();
    for (String key : keys) {
      AdUtils.bidQueryPrice(key, 0);
      AdUtils.destructCallback(key);
    }
    Game.settle();
    assertFalse(Game.nativeLines(), Game.called("AdJniHelper.nativeCallback"));

    // A query after destructCallback is answered once, not also by the abandoned load.
    for (String key : keys) {
      AdUtils.bidQueryPrice(key, 0);
      AdUtils.destructCallback(key);
      AdUtils.bidQueryPrice(key, 0);
      Game.settle();
      assertEquals(Game.nativeLines(), 1, Game.count("AdJniHelper.nativeCallbackOnPriceReady(\"" + key + "\", 1)"));
    }
  }

  /** An empty slot id fails a load and a bid; an ad without a price is a price error. */
  @Test
  public void failedLoadsAndUnpricedBids() {
    AdUtils.init("", "pg-empty", 111);
    AdUtils.init("", "pb-empty", 311);
    AdUtils.init("pb-unpriced-unit", "pb-unpriced", 112);
    Game.clearNative();
    AdUtils.preload("pg-empty");
    AdUtils.bidQueryPrice("pb-empty", 0);
    Game.settle();
    Game.expectAd("nativeOnAdLoadError(\"pg-empty\", false, \"Slot id is empty\")",
        "nativeCallbackOnPriceError(\"pb-empty\", \"Slot id is empty\")");
    PAGSdk.testPrice = null;
    try {
      AdUtils.bidQueryPrice("pb-unpriced", 0);
      Game.settle();
    } finally {
      PAGSdk.testPrice = 1.0;
    }
    Game.expectAd("nativeCallbackOnPriceError(\"pb-unpriced\", \"price is 0.\")");
    assertFalse(Game.called("AdJniHelper.nativeCallbackOnPriceReady(\"pb-unpriced\""));
  }
}

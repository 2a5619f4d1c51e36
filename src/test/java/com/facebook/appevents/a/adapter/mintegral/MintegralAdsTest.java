/*
 * Drives Mintegral (platform 9) bid slots through AdUtils. bidQueryPrice must come first and
 * report a price; loss and win are then notified, preload loads the won ad, and show plays it. The
 * tests also check that results arriving after destructCallback record nothing, and that failed
 * bids become price errors. MBridgeSDK.testPrice is static state shared by the tests and is
 * restored in a finally block.
 */
package com.facebook.appevents.a.adapter.mintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.facebook.appevents.a.AdUtils;
import com.mbridge.msdk.MBridgeSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;

/**
 * Mintegral bid slots (interstitial 122, video 322, banner 422; the unit is "placement_unit") as
 * the game drives them through AdUtils: bid for a price and token, load from the token, show.
 */
@RunWith(RobolectricTestRunner.class)
public class MintegralAdsTest {

  @Before
  public void startMintegral() {
    Game.start();
    // Unlike the single-id platforms, platform 9 takes two strings, an app id and a key.
    AdUtils.initPlatformAdapters(9, "mb-app", "mb-key");
    Game.settle();
  }

  @Test
  public void bidSlotsPriceLoadShowAndDropLateResults() {
    AdUtils.init("101_201", "mb-int", 122);
    AdUtils.init("102_202", "mb-vid", 322);
    AdUtils.init("103_203", "mb-ban", 422);
    Game.clearNative();
    String[] keys = {"mb-int", "mb-vid", "mb-ban"};
    for (String key : keys) {
      AdUtils.bidQueryPrice(key, 0);
      Game.settle();
      // The price 1 matches the "1.0" that failedBidsAndShowWithoutAd restores into
      // MBridgeSDK.testPrice.
      Game.expectAd("nativeCallbackOnPriceReady(\"" + key + "\", 1)");
      AdUtils.bidNotifyLoss(key, 2);
      AdUtils.bidNotifyWin(key, 1);
      AdUtils.preload(key);
      Game.settle();
      Game.expectAd("nativeOnAdLoaded(\"" + key + "\")");
    }
    View banner = Game.lastBanner();
    // The banner stays GONE after loading until show makes it visible.
    assertEquals(View.GONE, banner.getVisibility());

    AdUtils.show("mb-int");
    AdUtils.show("mb-vid");
    AdUtils.show("mb-ban");
    Game.settle();
    Game.expectAd("nativeOnAdShow(\"mb-int\", \"101_201\")", "nativeOnAdClosed(\"mb-int\", \"101_201\")",
        "nativeOnAdShow(\"mb-vid\", \"102_202\")", "nativeOnVideoAdRewardGot(\"mb-vid\", \"102_202\")",
        "nativeOnAdShow(\"mb-ban\", \"103_203\")");
    Game.expectBannerHidesAndShows("mb-ban", banner);

    Game.clearNative();
    // Each key queries and is then destructed before settle, so every pending bid answers after
    // destructCallback. The assertion expects no nativeCallback line at all and prints the
    // recorded lines if one appears.
    for (String key : keys) {
      AdUtils.bidQueryPrice(key, 0);
      AdUtils.destructCallback(key);
    }
    Game.settle();
    assertFalse(Game.nativeLines(), Game.called("AdJniHelper.nativeCallback"));
  }

  /** A video load reports loaded once, and not at all once destructCallback came before it. */
  @Test
  public void videoLoadReportsLoadedOnceUnlessDestructed() {
    AdUtils.init("106_206", "mb-vid2", 322);
    AdUtils.bidQueryPrice("mb-vid2", 0);
    Game.settle();
    Game.clearNative();
    AdUtils.preload("mb-vid2");
    Game.settle();
    // The second preload is destructed before it settles, so the count of 1 comes only from the
    // first preload.
    AdUtils.preload("mb-vid2");
    AdUtils.destructCallback("mb-vid2");
    Game.settle();
    assertEquals(1, Game.count("AdJniHelper.nativeOnAdLoaded(\"mb-vid2\")"));
  }

  /** A failed bid and a price that is no number are price errors; with no won bid, show closes. */
  @Test
  public void failedBidsAndShowWithoutAd() {
    // "104_" has nothing after the underscore, which is reported as "Unit id is empty".
    AdUtils.init("104_", "mb-nounit", 122);
    AdUtils.init("105_205", "mb-badprice", 322);
    Game.clearNative();
    AdUtils.bidQueryPrice("mb-nounit", 0);
    MBridgeSDK.testPrice = "n/a";
    // The finally block puts "1.0" back even if the query throws, so later tests still price at 1.
    try {
      AdUtils.bidQueryPrice("mb-badprice", 0);
      Game.settle();
    } finally {
      MBridgeSDK.testPrice = "1.0";
    }
    Game.expectAd("nativeCallbackOnPriceError(\"mb-nounit\", \"Unit id is empty\")",
        "nativeCallbackOnPriceError(\"mb-badprice\", \"Price is not a number\")");
    // With no won bid, preload has nothing to load. Show then reports closed with unit "105_205",
    // and no loaded or show line appears.
    AdUtils.preload("mb-badprice");
    AdUtils.show("mb-badprice");
    Game.settle();
    Game.expectAd("nativeOnAdClosed(\"mb-badprice\", \"105_205\")");
    assertFalse(Game.called("AdJniHelper.nativeOnAdLoaded(\"mb-badprice\""));
    assertFalse(Game.called("AdJniHelper.nativeOnAdShow(\"mb-badprice\""));
  }
}

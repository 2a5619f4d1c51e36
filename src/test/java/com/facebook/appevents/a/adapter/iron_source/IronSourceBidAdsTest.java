package com.facebook.appevents.a.adapter.iron_source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.appevents.a.AdUtils;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;

/**
 * IronSource LevelPlay bidding (platform 6) slots as the game drives them through AdUtils:
 * interstitial 123, video 323, banner 423. The slot's name is the ad unit id; the price query loads
 * the ad, preload only reports it ready.
 */
@RunWith(RobolectricTestRunner.class)
public class IronSourceBidAdsTest {

  @Before
  public void startIronSource() {
    Game.start();
    LevelPlayAdInfo.testRevenue = 0.002;
    AdUtils.initPlatformAdapters(6, "is-app-key");
    Game.settle();
  }

  /** A banner's price query destroys the view a later show replaced. */
  @Test
  public void timingThenPriceQueryLoadsAndShows() {
    AdUtils.init("is-int-unit", "is-int", 123);
    AdUtils.init("is-vid-unit", "is-vid", 323);
    AdUtils.init("is-ban-unit", "is-ban", 423);
    Game.clearNative();
    String[][] slots = {{"is-int", "1"}, {"is-vid", "3"}, {"is-ban", "4"}};
    for (String[] slot : slots) {
      AdUtils.notifyAddRequestTiming(slot[0], Integer.parseInt(slot[1]));
      Game.settle();
      Game.expectAd("nativeOnGotQueryInfo(\"" + slot[0] + "\", \"\")");
      AdUtils.bidQueryPrice(slot[0], 0);
      Game.settle();
      Game.expectAd("nativeCallbackOnPriceReady(\"" + slot[0] + "\", 2)",
          "nativeCallbackOnNetworkInfo(\"" + slot[0] + "\", \"test\")");
      AdUtils.preload(slot[0]);
      Game.settle();
      Game.expectAd("nativeOnAdStartLoading(\"" + slot[0] + "\")", "nativeOnAdLoaded(\"" + slot[0] + "\")");
    }
    View banner = Game.lastBanner();
    assertEquals(View.GONE, banner.getVisibility());

    AdUtils.show("is-int");
    AdUtils.show("is-vid");
    AdUtils.show("is-ban");
    Game.settle();
    Game.expectAd("nativeOnAdShow(\"is-int\", \"is-int-unit\")", "nativeOnAdClosed(\"is-int\", \"is-int-unit\")",
        "nativeOnAdShow(\"is-vid\", \"is-vid-unit\")", "nativeOnVideoAdRewardGot(\"is-vid\", \"is-vid-unit\")",
        "nativeOnAdShow(\"is-ban\", \"is-ban-unit\")");
    Game.expectBannerHidesAndShows("is-ban", banner);

    View shown = ((ViewGroup) ((ViewGroup) banner).getChildAt(1)).getChildAt(0);
    for (int refresh = 0; refresh < 2; refresh++) {
      AdUtils.bidQueryPrice("is-ban", 0);
      Game.settle();
      AdUtils.show("is-ban");
      Game.settle();
    }
    assertTrue(((LevelPlayBannerAdView) shown).destroyed);
  }

  /**
   * An empty unit id and an ad with no revenue are price errors; a query answering after
   * destructCallback is dropped, the next one answers; win and loss say nothing.
   */
  @Test
  public void priceErrorsAndDestructedQuery() {
    AdUtils.init("", "is-empty", 323);
    AdUtils.init("is-free-unit", "is-free", 123);
    AdUtils.bidQueryPrice("is-empty", 0);
    Game.settle();
    LevelPlayAdInfo.testRevenue = 0;
    AdUtils.bidQueryPrice("is-free", 0);
    Game.settle();
    Game.expectAd("nativeCallbackOnPriceError(\"is-empty\", \"ad unit id is empty\")",
        "nativeCallbackOnPriceError(\"is-free\", \"price is 0\")");

    LevelPlayAdInfo.testRevenue = 0.002;
    Game.clearNative();
    AdUtils.bidQueryPrice("is-free", 0);
    AdUtils.destructCallback("is-free");
    AdUtils.bidNotifyWin("is-free", 2f);
    AdUtils.bidNotifyLoss("is-free", 2f);
    Game.settle();
    assertEquals(0, Game.nativeLines().split("AdJniHelper.").length - 1);
    AdUtils.bidQueryPrice("is-free", 0);
    Game.settle();
    Game.expectAd("nativeCallbackOnPriceReady(\"is-free\", 2)");
  }
}

package com.facebook.appevents.a.adapter.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.facebook.appevents.a.AdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;

/**
 * Audience Network bidding (platform 4) slots as the game drives them through AdUtils: interstitial
 * 109, video 309, banner 403. The slot's name is the placement id; the load takes the bid token
 * the request timing hands back.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookBidAdsTest {

  @Before
  public void startFacebook() {
    Game.start();
    AdUtils.initPlatformAdapters(4, "fb-app");
    Game.settle();
  }

  /**
   * The bidder token comes on a plain thread, which Game.settle() does not wait for. A banner
   * refresh destroys the view it no longer shows.
   */
  @Test
  public void tokenLoadsEachSlotThenShows() throws InterruptedException {
    AdUtils.init("fb-int-placement", "fb-int", 109);
    AdUtils.init("fb-vid-placement", "fb-vid", 309);
    AdUtils.init("fb-ban-placement", "fb-ban", 403);
    Game.clearNative();
    String[][] slots = {{"fb-int", "1"}, {"fb-vid", "3"}, {"fb-ban", "4"}};
    for (String[] slot : slots) {
      AdUtils.notifyAddRequestTiming(slot[0], Integer.parseInt(slot[1]));
      Game.settle();
      Game.await("AdJniHelper.nativeOnGotQueryInfo(\"" + slot[0] + "\", \"test-bidder-token\")");
      Game.expectAd("nativeOnGotQueryInfo(\"" + slot[0] + "\", \"test-bidder-token\")");
      AdUtils.preload(slot[0], "test-bidder-token");
      Game.settle();
      Game.expectAd("nativeOnAdStartLoading(\"" + slot[0] + "\")", "nativeOnAdLoaded(\"" + slot[0] + "\")");
    }
    View banner = Game.lastBanner();
    assertEquals(View.GONE, banner.getVisibility());

    AdUtils.show("fb-int");
    AdUtils.show("fb-vid");
    AdUtils.show("fb-ban");
    Game.settle();
    Game.expectAd("nativeOnAdShow(\"fb-int\", \"fb-int-placement\")", "nativeOnAdClosed(\"fb-int\", \"fb-int-placement\")",
        "nativeOnAdShow(\"fb-vid\", \"fb-vid-placement\")",
        "nativeOnVideoAdRewardGot(\"fb-vid\", \"fb-vid-placement\")",
        "nativeOnAdShow(\"fb-ban\", \"fb-ban-placement\")");
    Game.expectBannerHidesAndShows("fb-ban", banner);

    AdView shown = (AdView) ((ViewGroup) ((ViewGroup) banner).getChildAt(1)).getChildAt(0);
    AdUtils.preload("fb-ban", "test-bidder-token");
    Game.settle();
    AdUtils.show("fb-ban");
    Game.settle();
    assertTrue(shown.destroyed);
  }

  /**
   * An unknown show type gets no token; an empty placement fails the load; a load answering after
   * destructCallback is dropped until the next preload; win and loss say nothing.
   */
  @Test
  public void noTokenForUnknownTypeEmptyPlacementAndDestructedLoad() throws InterruptedException {
    AdUtils.init("", "fb-empty", 109);
    AdUtils.init("fb-late-placement", "fb-late", 309);
    AdUtils.notifyAddRequestTiming("fb-late", 2);
    AdUtils.preload("fb-empty", "token");
    AdUtils.preload("fb-late", "token");
    Game.settle();
    Thread.sleep(200);
    Game.settle();
    assertFalse(Game.called("AdJniHelper.nativeOnGotQueryInfo(\"fb-late\""));
    Game.expectAd("nativeOnAdLoadError(\"fb-empty\", false, ",
        "nativeOnAdLoaded(\"fb-late\")");

    Game.clearNative();
    AdUtils.preload("fb-late", "token");
    AdUtils.destructCallback("fb-late");
    AdUtils.bidNotifyWin("fb-late", 3f);
    AdUtils.bidNotifyLoss("fb-late", 3f);
    Game.settle();
    Game.expectAd("nativeOnAdStartLoading(\"fb-late\")");
    assertEquals(1, Game.nativeLines().split("AdJniHelper.").length - 1);

    AdUtils.preload("fb-late", "token");
    Game.settle();
    Game.expectAd("nativeOnAdLoaded(\"fb-late\")");
  }
}

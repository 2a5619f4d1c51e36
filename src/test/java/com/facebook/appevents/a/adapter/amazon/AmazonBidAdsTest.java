package com.facebook.appevents.a.adapter.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.amazon.device.ads.AdRegistration;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterBannerAmazonBid;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterInterstitialAmazonBid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;

/**
 * Amazon bidding (platform 7) slots as the game drives them through AdUtils: interstitial 113 and
 * banner 413. The request timing asks Amazon for a bid, whose price point reaches the game as query
 * info, under the game's id (not Amazon's unit id); the load then renders that bid.
 */
@RunWith(RobolectricTestRunner.class)
public class AmazonBidAdsTest {

  @Before
  public void startAmazon() {
    Game.start();
    // A MAX slot created earlier in this JVM hands the Amazon bids to MAX (see the last test).
    AdAdapterBannerAmazonBid.setMaxAd(null);
    AdAdapterInterstitialAmazonBid.setMaxAd(null);
    AdRegistration.testPricePoint = "amzp1";
    AdUtils.initPlatformAdapters(7, "amz-app");
    Game.settle();
  }

  @Test
  public void timingBidsThenLoadAndShow() {
    AdUtils.init("amz-int-unit", "amz-int", 113);
    AdUtils.init("amz-ban-unit", "amz-ban", 413);
    Game.clearNative();
    String[][] slots = {{"amz-int", "1"}, {"amz-ban", "4"}};
    for (String[] slot : slots) {
      AdUtils.notifyAddRequestTiming(slot[0], Integer.parseInt(slot[1]));
      Game.settle();
      Game.expectAd("nativeOnGotQueryInfo(\"" + slot[0] + "\", \"amzp1\")");
      AdUtils.preload(slot[0], "amzp1");
      Game.settle();
      Game.expectAd("nativeOnAdStartLoading(\"" + slot[0] + "\")", "nativeOnAdLoaded(\"" + slot[0] + "\")");
    }
    View banner = Game.lastBanner();
    assertEquals(View.GONE, banner.getVisibility());

    AdUtils.show("amz-int");
    AdUtils.show("amz-ban");
    Game.settle();
    Game.expectAd("nativeOnAdShow(\"amz-int\", \"amz-int-unit\")", "nativeOnPauseGameByAd(\"amz-int\", \"amz-int-unit\")",
        "nativeOnAdClosed(\"amz-int\", \"amz-int-unit\")", "nativeOnAdShow(\"amz-ban\", \"amz-ban-unit\")");
    Game.expectBannerHidesAndShows("amz-ban", banner);
  }

  @Test
  public void aBidWithNoUnitIdFailsUnderTheGamesId() {
    AdUtils.init("", "amz-int5", 113);
    Game.clearNative();
    AdUtils.notifyAddRequestTiming("amz-int5", 1);
    Game.settle();
    Game.expectAd("nativeOnGotQueryInfoFailed(\"amz-int5\")");
  }

  /**
   * Before any bid the load fails and show closes at once; a timing of another format asks nothing;
   * a load answering after destructCallback is dropped; win and loss say nothing.
   */
  @Test
  public void noBidNoLoadAndDestructedLoadIsDropped() {
    AdUtils.init("amz-int2", "amz-int2", 113);
    Game.clearNative();
    AdUtils.preload("amz-int2", "");
    Game.settle();
    AdUtils.show("amz-int2");
    AdUtils.notifyAddRequestTiming("amz-int2", 4);
    Game.settle();
    Game.expectAd("nativeOnAdLoadError(\"amz-int2\", false, \"Amazon no ready price data\")",
        "nativeOnAdClosed(\"amz-int2\", \"amz-int2\")");
    assertFalse(Game.called("AdJniHelper.nativeOnGotQueryInfo"));

    AdUtils.notifyAddRequestTiming("amz-int2", 1);
    Game.settle();
    Game.clearNative();
    AdUtils.preload("amz-int2", "amzp1");
    AdUtils.destructCallback("amz-int2");
    AdUtils.bidNotifyWin("amz-int2", 2f);
    AdUtils.bidNotifyLoss("amz-int2", 2f);
    Game.settle();
    Game.expectAd("nativeOnAdStartLoading(\"amz-int2\")");
    assertEquals(1, Game.nativeLines().split("AdJniHelper.").length - 1);
  }

  /**
   * With MAX slots in the game, the Amazon bid is handed to MAX, which loads and prices its own slot:
   * the banner's query is reported failed, the interstitial's price still reaches the game.
   */
  @Test
  public void withMaxSlotsTheBidGoesToMax() {
    AppLovinSdk.testRevenue = 0.004;
    AdUtils.initPlatformAdapters(8, "max-sdk-key");
    AdUtils.init("maxa-ban-name", "maxa-ban", 420);
    AdUtils.init("maxa-int-name", "maxa-int", 120);
    AdUtils.init("amz-ban3", "amz-ban3", 413);
    AdUtils.init("amz-int3", "amz-int3", 113);
    AdUtils.preload("maxa-ban");
    AdUtils.preload("maxa-int");
    Game.settle();
    Game.clearNative();
    AdUtils.notifyAddRequestTiming("amz-ban3", 4);
    Game.settle();
    Game.expectAd("nativeOnGotQueryInfoFailed(\"amz-ban3\")", "nativeCallbackOnPriceReady(\"maxa-ban\", 4)");
    AdUtils.notifyAddRequestTiming("amz-int3", 1);
    Game.settle();
    Game.expectAd("nativeOnGotQueryInfo(\"amz-int3\", \"amzp1\")", "nativeCallbackOnPriceReady(\"maxa-int\", 4)");
  }
}

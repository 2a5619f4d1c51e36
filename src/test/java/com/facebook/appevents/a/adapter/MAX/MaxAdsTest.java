/*
 * Drives AppLovin MAX slots through AdUtils against a test AppLovinSdk whose revenue and next-load
 * failure the tests set. Bidding slots load when their price is queried: the price and the network
 * info come back, preload then reports the load, and each format shows. Pool slots load on preload
 * and report their real eCPM along the way. Other tests check that win and loss notices stay
 * silent, that a destructed slot has no ad left, and that a failed load ends as a price error.
 */
package com.facebook.appevents.a.adapter.MAX;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.appevents.a.AdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;

/**
 * AppLovin MAX (platform 8) slots as the game drives them through AdUtils: the bidding ones
 * (interstitial 120, video 320, banner 420), whose price query loads, and the pool ones (121, 321,
 * 421), whose preload loads.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxAdsTest {

  @Before
  public void startMax() {
    Game.start();
    // Revenue per impression; the price reported to the game is this amount per thousand
    // impressions: 0.0025 × 1000 = 2.5.
    AppLovinSdk.testRevenue = 0.0025;
    AdUtils.initPlatformAdapters(8, "max-sdk-key");
    Game.settle();
  }

  @Test
  public void biddingSlotsQueryPriceThenShow() {
    AdUtils.init("max-int-name", "max-int", 120);
    AdUtils.init("max-vid-name", "max-vid", 320);
    AdUtils.init("max-ban-name", "max-ban", 420);
    Game.clearNative();
    for (String key : new String[] {"max-int", "max-vid", "max-ban"}) {
      AdUtils.bidQueryPrice(key, 0);
      Game.settle();
      // The price query alone has loaded the ad and reported its price and its network.
      Game.expectAd("nativeCallbackOnPriceReady(\"" + key + "\", 2.5)",
          "nativeCallbackOnNetworkInfo(\"" + key + "\", \"AppLovin " + key + "\")");
      AdUtils.preload(key);
      Game.settle();
      // The preload then reports the ad that is already loaded.
      Game.expectAd("nativeOnAdStartLoading(\"" + key + "\")", "nativeOnAdLoaded(\"" + key + "\")");
    }
    View banner = Game.lastBanner();
    // The loaded banner stays hidden until it is shown.
    assertEquals(View.GONE, banner.getVisibility());

    AdUtils.show("max-int");
    AdUtils.show("max-vid");
    AdUtils.show("max-ban");
    Game.settle();
    // The interstitial closes after showing, the video grants its reward, and the banner only
    // reports being shown.
    Game.expectAd("nativeOnAdShow(\"max-int\", \"max-int-name\")", "nativeOnAdClosed(\"max-int\", \"max-int-name\")",
        "nativeOnAdShow(\"max-vid\", \"max-vid-name\")", "nativeOnVideoAdRewardGot(\"max-vid\", \"max-vid-name\")",
        "nativeOnAdShow(\"max-ban\", \"max-ban-name\")");
    Game.expectBannerHidesAndShows("max-ban", banner);
  }

  /** Win and loss say nothing; a destructed video has no ad left to price or show. */
  @Test
  public void destructedVideoHasNoAd() {
    AdUtils.init("max-vid2-name", "max-vid2", 320);
    AdUtils.bidQueryPrice("max-vid2", 0);
    Game.settle();
    Game.clearNative();
    // The native record was cleared, so only what follows is counted.
    AdUtils.bidNotifyWin("max-vid2", 2.5f);
    AdUtils.bidNotifyLoss("max-vid2", 2.5f);
    AdUtils.destructCallback("max-vid2");
    AdUtils.bidQueryPrice("max-vid2", 0);
    AdUtils.show("max-vid2");
    Game.settle();
    Game.expectAd("nativeCallbackOnPriceError(\"max-vid2\"", "nativeOnAdClosed(\"max-vid2\", \"max-vid2-name\")");
    // Splitting on "AdJniHelper." gives one more piece than there are calls, so this asserts
    // exactly the two calls above: win, loss and destruct add none.
    assertEquals(2, Game.nativeLines().split("AdJniHelper.").length - 1);
  }

  /** A price query whose load fails ends with its price error. */
  @Test
  public void failedLoadIsThePriceError() {
    AdUtils.init("max-vid3-name", "max-vid3", 320);
    Game.clearNative();
    // Makes the next load fail, and its message, "No fill", comes back with the price error.
    AppLovinSdk.nextLoadFails = true;
    AdUtils.bidQueryPrice("max-vid3", 0);
    Game.settle();
    Game.expectAd("nativeCallbackOnPriceError(\"max-vid3\", \"No fill\")");
  }

  @Test
  public void poolSlotsLoadOnPreloadThenShow() {
    AdUtils.init("maxp-int-name", "maxp-int", 121);
    AdUtils.init("maxp-vid-name", "maxp-vid", 321);
    AdUtils.init("maxp-ban-name", "maxp-ban", 421);
    Game.clearNative();
    for (String key : new String[] {"maxp-int", "maxp-vid", "maxp-ban"}) {
      AdUtils.preload(key);
      Game.settle();
      // A pool slot reports its real eCPM of 2.5 between starting the load and finishing it.
      Game.expectAd("nativeOnAdStartLoading(\"" + key + "\")", "nativeCallbackOnGotRealEcpm(\"" + key + "\", 2.5)",
          "nativeOnAdLoaded(\"" + key + "\")");
    }
    View banner = Game.lastBanner();
    assertEquals(View.GONE, banner.getVisibility());

    AdUtils.show("maxp-int");
    AdUtils.show("maxp-vid");
    AdUtils.show("maxp-ban");
    Game.settle();
    Game.expectAd("nativeOnAdShow(\"maxp-int\", \"maxp-int-name\")", "nativeOnAdClosed(\"maxp-int\", \"maxp-int-name\")",
        "nativeOnAdShow(\"maxp-vid\", \"maxp-vid-name\")", "nativeOnVideoAdRewardGot(\"maxp-vid\", \"maxp-vid-name\")",
        "nativeOnAdShow(\"maxp-ban\", \"maxp-ban-name\")");
    // Showing makes the banner visible, and hideBanner makes it gone again.
    assertEquals(View.VISIBLE, banner.getVisibility());
    AdUtils.hideBanner("maxp-ban");
    Game.settle();
    assertEquals(View.GONE, banner.getVisibility());
  }
}

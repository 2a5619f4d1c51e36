/*
 * Drives each Admob format through AdUtils and counts the callbacks that reach the game per slot.
 * Interstitial, video, banner and app-open ads are loaded and shown in their plain, bidding-bind
 * and bid forms. The tests check that a shown interstitial is spent, that video rewards instead of
 * closing, that an app-open ad is kept until shown and dropped on a failed show, and that banners
 * hide and show. They also cover empty unit ids, price queries with results dropped after
 * destructCallback, and query info per request timing.
 */
package com.facebook.appevents.a.adapter.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.appevents.a.cfg.AdType;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;

/**
 * The Admob slots as the game drives them through AdUtils. AdUtils.init(unitId, slot, adType) takes
 * the network's unit id first and the game's slot key second; what comes back is keyed by the slot.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {

  @Before
  public void setUp() {
    // Every test starts with the game started, Admob initialised and an empty native record.
    Game.start();
    AdUtils.initPlatformAdapters(AdPlatform.Admob.getPlatform(), "admob-app");
    Game.settle();
    Game.clearNative();
  }

  private static String slot(String slot, AdType type, String unitId) {
    // Registers the slot and returns its key, so a test names and registers a slot in one line.
    AdUtils.init(unitId, slot, type.getType());
    return slot;
  }

  /** How many native calls AdJniHelper.method("slot"... reached the game. */
  private static long calls(String method, String slot) {
    // The prefix ends with the slot's closing quote, so "admobInter" does not also count the calls
    // of "admobInterBind".
    String start = "AdJniHelper." + method + "(\"" + slot + "\"";
    return Arrays.stream(Game.nativeLines().split("\n")).filter(line -> line.startsWith(start)).count();
  }

  private static void assertLoaded(String... slots) {
    for (String slot : slots) {
      // Exactly one start and one load per slot, with the slot as the assertion message so a
      // failure names it.
      assertEquals(slot, 1, calls("nativeOnAdStartLoading", slot));
      assertEquals(slot, 1, calls("nativeOnAdLoaded", slot));
    }
  }

  @Test
  public void interstitialLoadsShowsOnceAndCloses() {
    String plain = slot("admobInter", AdType.Admob_Interstitial, "unit-inter");
    String bind = slot("admobInterBind", AdType.Admob_Interstitial_Bidding_bind, "unit-inter-bind");
    String bid = slot("admobInterBid", AdType.Admob_Bid_Interstitial, "unit-inter-bid");
    AdUtils.preload(plain);
    // The bind and bid forms are preloaded with a token; the plain form needs none.
    AdUtils.preload(bind, "token-1");
    AdUtils.preload(bid, "token-2");
    Game.settle();
    assertLoaded(plain, bind, bid);

    Game.clearNative();
    AdUtils.show(plain);
    AdUtils.show(bid);
    Game.settle();
    assertTrue(Game.called("AdJniHelper.nativeOnAdShow(\"admobInter\", \"unit-inter\")"));
    assertTrue(Game.called("AdJniHelper.nativeOnPauseGameByAd(\"admobInter\", \"unit-inter\")"));
    // The show also reports a paid event, here with the value 1.
    assertTrue(Game.called("AdJniHelper.nativeOnAdmobPaidEvent(\"admobInter\", \"unit-inter\", 1)"));
    assertTrue(Game.called("AdJniHelper.nativeOnAdClosed(\"admobInter\", \"unit-inter\")"));
    assertTrue(Game.called("AdJniHelper.nativeOnAdShow(\"admobInterBid\", \"unit-inter-bid\")"));
    assertTrue(Game.called("AdJniHelper.nativeOnAdClosed(\"admobInterBid\", \"unit-inter-bid\")"));

    // A shown interstitial is spent: showing again without a preload only reports closed.
    Game.clearNative();
    AdUtils.show(plain);
    AdUtils.show(bid);
    Game.settle();
    // Both slots report closed and neither shows again: 0 shows and 2 closes, one close per slot.
    assertEquals(0, calls("nativeOnAdShow", plain) + calls("nativeOnAdShow", bid));
    assertEquals(2, calls("nativeOnAdClosed", plain) + calls("nativeOnAdClosed", bid));
  }

  @Test
  public void videoRewardsTheShowInsteadOfClosing() {
    String plain = slot("admobVideo", AdType.Admob_Video, "unit-video");
    String bind = slot("admobVideoBind", AdType.Admob_Video_bidding_bind, "unit-video-bind");
    String bid = slot("admobVideoBid", AdType.Admob_Bid_Video, "unit-video-bid");
    AdUtils.preload(plain);
    AdUtils.preload(bind, "token-1");
    AdUtils.preload(bid, "token-2");
    Game.settle();
    assertLoaded(plain, bind, bid);

    Game.clearNative();
    AdUtils.show(plain);
    AdUtils.show(bid);
    Game.settle();
    for (String slot : new String[] {plain, bid}) {
      assertEquals(slot, 1, calls("nativeOnAdShow", slot));
      assertEquals(slot, 1, calls("nativeOnVideoAdRewardGot", slot));
      // A video that is watched reports the reward and no close.
      assertEquals(slot, 0, calls("nativeOnAdClosed", slot));
    }
    assertTrue(Game.called("AdJniHelper.nativeOnVideoAdRewardGot(\"admobVideo\", \"unit-video\")"));
  }

  @Test
  public void appOpenLoadsOnceShowsAndCloses() {
    String open = slot("admobOpen", AdType.Admob_AppOpenAds, "unit-open");
    AdUtils.preload(open);
    Game.settle();
    assertLoaded(open);

    // The ad is kept: a second preload reports loaded without a new request.
    Game.clearNative();
    AdUtils.preload(open);
    Game.settle();
    assertEquals(0, calls("nativeOnAdStartLoading", open));
    // The kept ad is reported as loaded again without starting a load.
    assertEquals(1, calls("nativeOnAdLoaded", open));

    Game.clearNative();
    AdUtils.show(open);
    Game.settle();
    assertTrue(Game.called("AdJniHelper.nativeOnAdShow(\"admobOpen\", \"unit-open\")"));
    assertTrue(Game.called("AdJniHelper.nativeOnPauseGameByAd(\"admobOpen\", \"unit-open\")"));
    // An app-open show pauses the game by ad and ends with a close.
    assertTrue(Game.called("AdJniHelper.nativeOnAdClosed(\"admobOpen\", \"unit-open\")"));
  }

  @Test
  public void appOpenThatFailsToShowLoadsAnew() {
    String open = slot("admobOpenFail", AdType.Admob_AppOpenAds, "unit-open-fail");
    AdUtils.preload(open);
    Game.settle();
    // The next show fails, which is reported as a single close and drops the ad.
    FullScreenAd.nextShowFails = true;
    AdUtils.show(open);
    Game.settle();
    assertEquals(1, calls("nativeOnAdClosed", open));
    Game.clearNative();
    AdUtils.preload(open);
    Game.settle();
    // Because the ad was dropped, this preload starts a full new load.
    assertLoaded(open);
  }

  /** The banner's view and whether it and every view above it are visible. */
  private static boolean bannerVisible(String unitId) {
    // Looks the banner up by its unit id in the activity's whole view tree, and fails the test if
    // it is absent.
    AdView view = find(AdUtils.activity.getWindow().getDecorView(), unitId);
    assertNotNull(unitId, view);
    // The loop climbs until a parent is not a View, so any hidden container above the AdView makes
    // the banner count as not visible.
    for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      if (v.getVisibility() != View.VISIBLE) {
        return false;
      }
    }
    return true;
  }

  /**
   * Depth-first search that returns the first AdView with this unit id, or null if there is none.
   */
  private static AdView find(View view, String unitId) {
    if (view instanceof AdView && unitId.equals(((AdView) view).getAdUnitId())) {
      return (AdView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        AdView found = find(((ViewGroup) view).getChildAt(i), unitId);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void bannerLoadsShowsHidesAndShowsAgain() {
    String plain = slot("admobBanner", AdType.Admob_Banner, "unit-banner");
    String bind = slot("admobBannerBind", AdType.Admob_Banner_bidding_bind, "unit-banner-bind");
    String bid = slot("admobBannerBid", AdType.Admob_Bid_Banner, "unit-banner-bid");
    AdUtils.preload(plain);
    AdUtils.preload(bind, "token-1");
    AdUtils.preload(bid, "token-2");
    Game.settle();
    assertLoaded(plain, bind, bid);

    Game.clearNative();
    AdUtils.show(plain);
    AdUtils.show(bid);
    Game.settle();
    assertTrue(Game.called("AdJniHelper.nativeOnAdShow(\"admobBanner\", \"unit-banner\")"));
    assertTrue(Game.called("AdJniHelper.nativeOnAdShow(\"admobBannerBid\", \"unit-banner-bid\")"));
    // Each shown banner is visible in its view and in every container above it.
    assertTrue(bannerVisible("unit-banner") && bannerVisible("unit-banner-bid"));

    AdUtils.hideBanner(plain);
    AdUtils.hideBanner(bid);
    Game.settle();
    // hideBanner hides both banners, whether it acts on the AdView or on a container above it.
    assertFalse(bannerVisible("unit-banner") || bannerVisible("unit-banner-bid"));

    AdUtils.showBanner(plain);
    AdUtils.showBanner(bid);
    Game.settle();
    assertTrue(bannerVisible("unit-banner") && bannerVisible("unit-banner-bid"));
  }

  @Test
  public void emptyUnitIdFailsTheLoadInEveryForm() {
    AdType[] plain = {AdType.Admob_Interstitial, AdType.Admob_Video, AdType.Admob_Banner, AdType.Admob_AppOpenAds};
    AdType[] bid = {AdType.Admob_Bid_Interstitial, AdType.Admob_Bid_Video, AdType.Admob_Bid_Banner};
    for (AdType type : plain) {
      // Using the type number in the key keeps each slot distinct. An empty unit id still gets as
      // far as starting the load.
      AdUtils.preload(slot("admobEmpty" + type.getType(), type, ""));
    }
    for (AdType type : bid) {
      AdUtils.preload(slot("admobEmpty" + type.getType(), type, ""), "token");
    }
    Game.settle();
    for (AdType[] types : new AdType[][] {plain, bid}) {
      for (AdType type : types) {
        String slot = "admobEmpty" + type.getType();
        assertEquals(slot, 1, calls("nativeOnAdStartLoading", slot));
        assertEquals(slot, 1, calls("nativeOnAdLoadError", slot));
        // In every form, the empty unit id ends in one load error and never in a loaded report.
        assertEquals(slot, 0, calls("nativeOnAdLoaded", slot));
      }
    }
  }

  @Test
  public void bidFormsReportThePriceAndDropResultsAfterDestruct() {
    AdType[] types = {AdType.Admob_Bid_Interstitial, AdType.Admob_Bid_Video, AdType.Admob_Bid_Banner};
    for (AdType type : types) {
      String slot = slot("admobPrice" + type.getType(), type, "unit-price-" + type.getType());
      AdUtils.bidQueryPrice(slot, 2.5f);
      Game.settle();
      // The second query is not settled before the win, the loss and the late preload arrive, yet
      // its price of 1.5 is still reported.
      AdUtils.bidQueryPrice(slot, 1.5f);
      AdUtils.bidNotifyWin(slot, 1.5f);
      AdUtils.bidNotifyLoss(slot, 1.0f);
      // destructCallback drops what the load started before it brings.
      AdUtils.preload(slot, "token-late");
      AdUtils.destructCallback(slot);
      Game.settle();
      assertTrue(Game.called("AdJniHelper.nativeCallbackOnPriceReady(\"" + slot + "\", 2.5)"));
      assertTrue(Game.called("AdJniHelper.nativeCallbackOnPriceReady(\"" + slot + "\", 1.5)"));
      assertEquals(slot, 1, calls("nativeOnAdStartLoading", slot));
      // The late preload started a load, but destructCallback dropped its result, so no loaded
      // report follows.
      assertEquals(slot, 0, calls("nativeOnAdLoaded", slot));
      // The next load is heard again.
      AdUtils.preload(slot, "token-next");
      Game.settle();
      // After the destruct, a new preload is heard again: one loaded report.
      assertEquals(slot, 1, calls("nativeOnAdLoaded", slot));
    }
  }

  @Test
  public void requestTimingAnswersWithTheQueryInfoOfEachFormat() {
    String slot = slot("admobQuery", AdType.Admob_Bid_Interstitial, "unit-query");
    AdUtils.notifyAddRequestTiming(slot, 1);
    AdUtils.notifyAddRequestTiming(slot, 3);
    AdUtils.notifyAddRequestTiming(slot, 4);
    AdUtils.notifyAddRequestTiming(slot, 2);
    Game.settle();
    // Of the four timings, three answer with query info, one each for the interstitial, rewarded
    // and banner formats.
    assertEquals(3, calls("nativeOnGotQueryInfo", slot));
    assertTrue(Game.called("AdJniHelper.nativeOnGotQueryInfo(\"admobQuery\", \"test-interstitial-"));
    assertTrue(Game.called("AdJniHelper.nativeOnGotQueryInfo(\"admobQuery\", \"test-rewarded-"));
    assertTrue(Game.called("AdJniHelper.nativeOnGotQueryInfo(\"admobQuery\", \"test-banner-"));
  }
}

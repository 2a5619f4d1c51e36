package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import common.platform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.utils.lib.NativeUtils;

import support.Game;

/**
 * The game's events. What reaches Facebook and Firebase is read from the names their
 * stand-ins keep; Bugly and TikTok are seen in the log; Adjust keeps nothing to see.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

  @Before
  public void setUp() {
    Game.start();
    // Both lists are static, so they are emptied after start to drop anything logged before the
    // test.
    AppEventsLogger.loggedEventNames.clear();
    FirebaseAnalytics.loggedEventNames.clear();
  }

  @Test
  public void eventsReachTheirSdks() {
    platform.EventUserDay1Mins120();
    platform.EventUserDay0Mins60();
    platform.EventUserDay0Mins40();
    platform.EventUserDay0Mins20();
    platform.EventUserAdWorthGet0005();
    platform.sendEventUserAdWorthTest11111();
    platform.sendEventUserAdWorthTest22222();
    platform.sendEventUserAdWorthTest33333();
    platform.sendEventUserAdWorthTest44444();
    platform.sendEventUserAdWorthTest55555();
    platform.EventUserDay1Login();
    platform.EventUserEvery10Mins();
    platform.EventUserAdWorthChanged(0.5f);
    platform.EventUserLogCustomerEvent("custom_a", "{\"k\":\"v\"}");
    platform.EventUserAdWorthLogCustomerEvent("custom_b", "{\"k\":\"v\"}");
    platform.EventUserAdWorthEventAllIn1(21, 0.2f);
    platform.logIAPEventFacebook(0.99, "gems");
    platform.logFacebookCustomEvent("custom_c", 1f, "{\"k\":1}");
    platform.sendFacebookIAAEvent(0.5f);
    // The list is compared position by position, so names must arrive in exactly this order and
    // count; some calls log more than one name.
    List<String> facebook = new ArrayList<>(Arrays.asList("fb_mobile_add_to_cart", "fb_mobile_complete_registration",
        "fb_mobile_level_achieved", "fb_mobile_rate", "StartTrial"));
    facebook.addAll(Collections.nCopies(5, "CustomizeProduct"));
    facebook.addAll(Arrays.asList("AdImpression", "AdClick", "Contact", "Donate", "fb_mobile_add_to_wishlist",
        "Subscribe", "fb_mobile_purchase", "custom_a", "custom_b", "FindLocation", "fb_mobile_purchase", "custom_c",
        "AdImpression"));
    assertEquals(facebook, AppEventsLogger.loggedEventNames);

    platform.logIAPEventFirebase(1.99);
    // The JSON's fields become event parameters; ms is beyond int range.
    platform.SendGoogleAnalyticsEventLog("ga_event", "{\"user_id\":\"u1\",\"level\":3,\"score\":1.5,\"ms\":1700000000000}");
    assertEquals(1700000000000L, FirebaseAnalytics.lastParams.get("ms")); // a time in ms stays whole
    platform.sendOnAdShowEvent("admob", "inter", "level_end", 2.5f);
    NativeUtils.onEvent("reporter_event");
    // Four calls, four names, in call order.
    assertEquals(Arrays.asList("purchase", "ga_event", "ad_impression", "reporter_event"),
        FirebaseAnalytics.loggedEventNames);
    platform.SetGoogleAnalyticsUserID("u42");
    assertEquals("u42", FirebaseAnalytics.userId);

    platform.sendAdjustAWEEvent("aweToken", 0.3f);
    platform.sendAdjustAdRevenue(0.01f, "admob", "unit1", "");
    NativeUtils.buglyLog("bugly line");
    // buglyLog writes its text as the first line under the tag dzy.
    assertEquals("bugly line", ShadowLog.getLogsForTag("dzy").get(0).msg);
    platform.initTiktokSDK("ttApp", "ttToken");
    platform.sendTiktokEvent("purchase", 1f);
    // Settled so queued work runs before the TikTok log is checked.
    Game.settle();
    assertTrue(ShadowLog.getLogsForTag("TiktokEvent").isEmpty()); // sent, not refused as before init
  }

  @Test
  public void eventsTheRulesDropOrOnlyRemember() {
    // With no user id set yet, this GA event is dropped.
    platform.SendGoogleAnalyticsEventLog("ga_without_user", "{\"level\":3}");
    platform.SetGoogleAnalyticsUserID("u7");
    platform.SetGoogleAnalyticsUserID("");
    // Neither 24 nor 0 produces an event on either SDK, unlike 21 in the first test.
    platform.EventUserAdWorthEventAllIn1(24, 1f);
    platform.EventUserAdWorthEventAllIn1(0, 1f);
    assertTrue(FirebaseAnalytics.loggedEventNames.isEmpty());
    assertTrue(AppEventsLogger.loggedEventNames.isEmpty());
    assertEquals("u7", FirebaseAnalytics.userId); // the empty id is ignored

    // Level events send nothing themselves: they set the state every later reporter event carries.
    NativeUtils.onEvent_startLevel(1, 7);
    NativeUtils.onEvent_failLevel(1, 8, 0, 30, "");
    NativeUtils.onEvent_finishLevel(1, 9, 100, 0, 30, 1, 0, 0, "");
    // Start, fail and finish each set one state field from their second argument: 7, 8 and 9,
    // stored as strings.
    assertEquals("7", EventReporter.getState().getString("ad_user_value"));
    assertEquals("8", EventReporter.getState().getString("ad_tag"));
    assertEquals("9", EventReporter.getState().getString("ad_user_flag"));
    assertTrue(FirebaseAnalytics.loggedEventNames.isEmpty());
  }
}

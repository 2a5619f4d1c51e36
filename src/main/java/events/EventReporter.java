package events;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;

import ads.AdLogger;
import analytics.FirebaseEvents;

/**
 * Reports the game's events to Firebase through FirebaseEvents.logDefaultEvent. Every event carries
 * the reporter's state: the ad tag, the ad user flag and value, and the user grade. Events sent
 * before Firebase is initialised are dropped.
 */
public abstract class EventReporter {
  private static final String TAG = "EventReporter";

  public static Activity activity;
  private static boolean debug = false;
  private static volatile String adTag = "";
  private static volatile String adUserFlag = "";
  private static volatile String adUserValue = "";
  private static volatile int userGrade = -1;

  public static void init(Activity ac) {
    activity = ac;
    log("init");
  }

  public static void onPause() {
    log("onPause");
  }

  public static void onResume() {
    log("onResume");
  }

  /**
   * The reporter's state as it goes into every event.
   */
  public static Bundle getState() {
    Bundle state = new Bundle();
    state.putString("ad_tag", adTag);
    state.putString("ad_user_flag", adUserFlag);
    state.putString("ad_user_value", adUserValue);
    state.putInt("user_grade", userGrade);
    return state;
  }

  public static void setDebug(boolean isDebug) {
    debug = isDebug;
  }

  public static void setAdTag(String tag) {
    adTag = tag;
  }

  public static void setAdUserFlag(String flag) {
    adUserFlag = flag;
  }

  public static void setAdUserValue(String value) {
    adUserValue = value;
  }

  public static void setUserGrade(int grade) {
    userGrade = grade;
  }

  public static void onEvent(String name) {
    report(EventPayload.builder(name).build(), new Bundle());
  }

  /**
   * Each entry of data becomes a string parameter; value goes in as "event_value".
   */
  public static void sendEvent(String name, Map<String, String> data, int value) {
    EventPayload.EventPayloadBuilder builder = EventPayload.builder(name);
    for (Map.Entry<String, String> entry : data.entrySet()) {
      builder.putString(entry.getKey(), entry.getValue());
    }
    Bundle bundle = new Bundle();
    bundle.putInt("event_value", value);
    report(builder.build(), bundle);
  }

  private static void report(EventPayload payload, Bundle bundle) {
    if (!FirebaseEvents.enabled) {
      log("dropped before init: " + payload.eventName);
      return;
    }
    try {
      bundle.putAll(AdLogger.jsonToBundle(payload.data.toString()));
    } catch (JSONException e) {
      log("bad data: " + payload.eventName);
      return;
    }
    bundle.putAll(getState());
    log("event " + payload.eventName + " " + bundle);
    FirebaseEvents.logDefaultEvent(payload.eventName, bundle);
  }

  private static void log(String msg) {
    if (debug) {
      Log.d(TAG, msg);
    }
  }
}

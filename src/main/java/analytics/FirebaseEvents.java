/*
 * Feeds app events, ad revenue and consent into Firebase Analytics through static state that init
 * sets up: it fetches the FirebaseAnalytics instance, sets enabled and keeps the activity. JSON
 * events go through logEvent, which turns each JSON field into a typed Bundle entry. The purchase,
 * default and impression loggers build their Bundles directly and use analytics without a check,
 * so init must come before them. logEvent and setUserId return quietly until init has run, and
 * updateConsent does the same until analytics exists.
 */
package analytics;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdPrefs;
import app.ads.AdSdk;

import ads.AdLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FirebaseEvents {
  /**
   * Set only by init, and checked by logEvent and setUserId.
   */
  public static boolean enabled;
  /**
   * Holds the last nonempty id accepted by setUserId.
   */
  public static String userId;
  /**
   * Context that updateConsent uses to read the default shared preferences.
   */
  public static Activity activity;
  private static FirebaseAnalytics analytics;

  public static void logEvent(String eventName, String json) {
    if (!enabled) return;
    try {
      JSONObject jsonOb = new JSONObject(json);
      // A payload without a user_id key is dropped and nothing is logged.
      if (!jsonOb.has("user_id")) {
        return;
      }
      Bundle bundle = new Bundle();
      Iterator<String> keys = jsonOb.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        putJsonValue(jsonOb, bundle, key);
      }
      analytics.logEvent(eventName, bundle);
    } catch (JSONException e) {
      e.printStackTrace();
      AdLogger.log("FirebaseAnalytics", "Event log json error");
    }
  }

  public static void init(Activity activity) {
    AdLogger.log("FirebaseAnalytics", "init");
    analytics = FirebaseAnalytics.getInstance(activity);
    enabled = true;
    FirebaseEvents.activity = activity;
  }

  /**
   * Reads one character of the purpose-consent string: '1' grants, and any other character or an
   * index past the end denies, e.g. "1011" at index 6 gives DENIED.
   */
  private static FirebaseAnalytics.ConsentStatus consentStatusFor(String purposeConsents, int index) {
    if (purposeConsents.length() > index && purposeConsents.charAt(index) == '1') {
      return FirebaseAnalytics.ConsentStatus.GRANTED;
    } else {
      return FirebaseAnalytics.ConsentStatus.DENIED;
    }
  }

  public static void logPurchase(double revenue) {
    Bundle bundle = new Bundle();
    bundle.putString("currency", "USD");
    bundle.putDouble("value", revenue);
    analytics.logEvent("purchase", bundle);
  }

  /**
   * Picks the Bundle putter from the parsed value's runtime type: Integer to int, Long to long,
   * and Double narrowed to float, so {"score":2.5} becomes the float 2.5.
   */
  private static void putJsonValue(JSONObject jsonOb, Bundle bundle, String key)
          throws JSONException {
    Object value = jsonOb.get(key);
    if (value instanceof Integer) {
      bundle.putInt(key, jsonOb.getInt(key));
    } else if (value instanceof Long) {
      bundle.putLong(key, jsonOb.getLong(key));
    } else if (value instanceof Double) {
      bundle.putFloat(key, (float) jsonOb.getDouble(key));
    } else {
      // Strings, booleans and nested values all take this branch and are stored through getString.
      bundle.putString(key, jsonOb.getString(key));
    }
  }

  /**
   * Writes fixed and time fields into the caller's bundle in place, overwriting any keys with the
   * same names, then logs it.
   */
  public static void logDefaultEvent(String event, Bundle bundle) {
    Date time = new Date();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
        Locale.US);
    String localTime = simpleDateFormat.format(time);

    bundle.putInt("id", 31);
    bundle.putInt("idx", -1);
    bundle.putString("user_id", AdPrefs.getRandomUuid());
    // Epoch seconds, floored: 12345678 ms / 1000.0 gives 12345.
    bundle.putInt("time", (int)Math.floor(System.currentTimeMillis()/1000.0));
    bundle.putString("local_time", localTime);

    // The version code is looked up with AdSdk.activity, not with the activity stored here.
    bundle.putInt("ver", AdLogger.getVersionCode(AdSdk.activity));
    analytics.logEvent(event, bundle);
  }

  public static void logAdImpression(String adsource, String adFormat,
                                     String adUnitName, float eCPM) {
    Bundle bundle = new Bundle();
    bundle.putString("ad_platform", "red_in_house");
    bundle.putString("ad_source", adsource);
    bundle.putString("ad_format", adFormat);
    bundle.putString("ad_unit_name", adUnitName);
    bundle.putString("currency", "USD");
    // eCPM is a price per thousand impressions, so an eCPM of 2.5 logs a value of 0.0025 for this
    // single impression.
    bundle.putDouble("value", (eCPM / 1000.0));
    analytics.logEvent("ad_impression", bundle);
  }

  /**
   * Ignored before init and for an empty id.
   */
  public static void setUserId(String userId) {
    if (!enabled) return;
    if (!userId.isEmpty()) {
      FirebaseEvents.userId = userId;
      analytics.setUserId(userId);
    }
  }

  /**
   * Returns without change when no purpose-consent string is stored; otherwise sets all four
   * consent types together.
   */
  public static void updateConsent() {
    if (analytics == null) return;
    SharedPreferences preferences =
        PreferenceManager.getDefaultSharedPreferences(activity);
    String purposeCS = preferences.getString("IABTCF_PurposeConsents", null);
    //0 ANALYTICS_STORAGE, 6 AD_STORAGE, 10 AD_USER_DATA
    if (purposeCS == null || purposeCS.isEmpty()) return;

    Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentMap =
        new EnumMap<>(FirebaseAnalytics.ConsentType.class);

    consentMap.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE,
        consentStatusFor(purposeCS, 0));
    consentMap.put(FirebaseAnalytics.ConsentType.AD_STORAGE,
        consentStatusFor(purposeCS, 6));
    consentMap.put(FirebaseAnalytics.ConsentType.AD_USER_DATA,
        consentStatusFor(purposeCS, 10));
    // Personalization is granted when character 2 or 3 is '1'. For "1111000000", analytics storage
    // and personalization are granted, while ad storage (character 6 is '0') and ad user data
    // (index 10 is past the end) are denied.
    boolean isPersonalized = (consentStatusFor(purposeCS, 2) == FirebaseAnalytics.ConsentStatus.GRANTED
        || consentStatusFor(purposeCS, 3) == FirebaseAnalytics.ConsentStatus.GRANTED);
    consentMap.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION,
        (isPersonalized ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED));
    analytics.setConsent(consentMap);
  }
}

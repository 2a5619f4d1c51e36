/*
 * Wraps Firebase Remote Config in static calls. initRemoteConfig creates the shared instance with
 * a minimum fetch interval and XML defaults, and leaves it null if any step throws. While it is
 * null, the getters return false, 0 or an empty string, and fetchRemoteConfig reports completion
 * at once.
 */
package analytics;

import com.belvalix.libbulldog.R;

import common.CallNative;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public abstract class RemoteConfigHelper {
  private static FirebaseRemoteConfig remoteConfig;

  /**
   * CallNative.nativeRemoteConfigFetchComplete runs once per call, either immediately or when
   * fetchAndActivate finishes, whether the task succeeded or failed.
   */
  public static void fetchRemoteConfig() {
    if (remoteConfig == null) {
      CallNative.nativeRemoteConfigFetchComplete();
      return;
    }
    remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
      CallNative.nativeRemoteConfigFetchComplete();
    });
  }

  public static Boolean getBoolean(String key) {
    if (remoteConfig == null) return false;
    remoteConfig.getBoolean(key);
    return remoteConfig.getBoolean(key);
  }

  public static Double getDouble(String key) {
    if (remoteConfig == null) return 0.0;
    remoteConfig.getDouble(key);
    return remoteConfig.getDouble(key);
  }

  public static Long getLong(String key) {
    if (remoteConfig == null) return 0L;
    remoteConfig.getLong(key);
    return remoteConfig.getLong(key);
  }

  public static String getString(String key) {
    if (remoteConfig == null) return "";
    remoteConfig.getString(key);
    return remoteConfig.getString(key);
  }

  public static void initRemoteConfig() {
    try {
      remoteConfig = FirebaseRemoteConfig.getInstance();
      // The fetch interval is in seconds, so 3600 allows one server fetch per hour; earlier
      // requests use cached values.
      FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings
          .Builder()
          .setFetchInterval(3600L)
          .build();
      remoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
      remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    } catch (Exception e) {
      remoteConfig = null;
    }
  }
}

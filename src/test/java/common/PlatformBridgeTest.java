package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.android.installreferrer.api.InstallReferrerClient;

import ads.AdLogger;
import adid.GoogleAdIdStore;
import app.ads.AdPrefs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import support.Game;

/** The bridge as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class PlatformBridgeTest {
  private Activity ac;
  /**
   * Captured when the test instance is built, before any test changes it, so tearDown can restore
   * it.
   */
  private final Locale locale = Locale.getDefault();

  @After
  public void tearDown() {
    Locale.setDefault(locale);
    InstallReferrerClient.installReferrer = "";
    platform.setLogMode(false);
    AdPrefs.googleAdIdSent = false;
  }

  /** Starts the program; the referrer service answers the application's connection meanwhile. */
  private void start(String referrer) {
    InstallReferrerClient.installReferrer = referrer;
    ac = Game.start().get();
    // Cleared after start so lines logged during startup cannot satisfy later Game.called checks.
    Game.clearNative();
  }


  private SharedPreferences prefs(String name) {
    return ac.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  private File prefsFile(String name, String suffix) {
    // Builds <data dir>/shared_prefs/<name>.xml<suffix>, where SharedPreferences keep their XML;
    // the suffix "_backup" picks the backup copy.
    return new File(ac.getFilesDir().getParent() + "/shared_prefs/" + name + ".xml" + suffix);
  }

  @Test
  public void keyValueStoreKeepsEachTypeAndMissingKeysReadEmpty() {
    start("");
    platform.setIntForKey("kv_int", 5);
    // 1L << 40 is 1099511627776, beyond int range, so the value must be stored as a long to come
    // back whole.
    platform.setLongForKey("kv_long", 1L << 40);
    // An int argument widened to long, read back with the two-argument getter whose default is 0.
    platform.setLongForKey("kv_long_from_int", 7);
    platform.setStringForKey("kv_string", "text");
    platform.setBoolForKey("kv_bool", true);
    assertEquals(5, platform.getIntForKey("kv_int"));
    assertEquals(1L << 40, platform.getLongForKey("kv_long"));
    assertEquals(7, platform.getLongForKey("kv_long_from_int", 0));
    assertEquals("text", platform.getStringForKey("kv_string"));
    assertTrue(platform.getBoolForKey("kv_bool"));

    // Missing keys give 0, the given default, 0L, an empty string and false, never null.
    assertEquals(0, platform.getIntForKey("kv_missing"));
    assertEquals(3, platform.getIntForKey("kv_missing", 3));
    assertEquals(0L, platform.getLongForKey("kv_missing"));
    assertEquals("", platform.getStringForKey("kv_missing"));
    assertFalse(platform.getBoolForKey("kv_missing"));
  }

  @Test
  public void deviceInfoDescribesThisDevice() {
    start("");
    // Language and country are read from the default Locale at call time, so setting it here is
    // enough.
    Locale.setDefault(new Locale("fr", "CA"));
    assertEquals("fr", platform.getDeviceLanguage());
    assertEquals("CA", platform.getDeviceCountryCode());
    Resources res = ac.getResources();
    assertEquals(2048, platform.getAvailableMemory());
    assertEquals(4096, platform.getTotalMemory());
    assertTrue(platform.isNetworkAvailable());
    // The agent string carries the language-country tag, here fr-CA, followed by a space and the
    // device model.
    assertTrue(platform.getGoogleS2SAgent().contains("fr-CA " + Build.MODEL));
    // com.cyvebex.all is the app's own package, as showSelfMarket's page shows, so it counts as
    // installed.
    assertTrue(platform.isInstalledApp("com.cyvebex.all"));
    assertFalse(platform.isInstalledApp("com.example.not.installed"));

    int[] orientations = {Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE};
    String[] expected = {"S", "H"};
    // Portrait must give S and landscape H; the configuration is replaced on each pass so the
    // getter reads the current orientation.
    for (int i = 0; i < 2; i++) {
      Configuration config = new Configuration(res.getConfiguration());
      config.orientation = orientations[i];
      res.updateConfiguration(config, res.getDisplayMetrics());
      assertEquals(expected[i], platform.getScreenOrientation());
    }
  }

  @Test
  public void idsComeBackStoredOrFetchedAndStayTheSame() throws Exception {
    AdPrefs.googleAdIdSent = true; // sent in an earlier session: resuming does not store the ad id
    // From this referrer: utm_source gives the channel, utm_campaign the sub channel, max_level an
    // int and country the country code.
    start("utm_source=chan_a&utm_campaign=camp_b&max_level=12&country=fr");
    assertEquals("chan_a", platform.getInstallReferrer());
    assertEquals(12, platform.getReferrerMaxLevel());
    assertEquals("chan_a", platform.getUserChannel());
    assertEquals("camp_b", platform.getSubChannel());
    assertEquals("camp_b", platform.getUserSubChannel());
    // The referrer's fr comes back upper-cased.
    assertEquals("FR", platform.getCountryCode());

    Game.clearNative();
    // With an id already stored, requestDeviceId answers through the interstitial ad map callback
    // without a fetch.
    GoogleAdIdStore.saveAdId("stored-ad-id");
    platform.requestDeviceId(); // answered at once
    assertTrue(Game.called("CallNative.nativeBulldogRequestInterstitialAdMapCallback(\"stored-ad-id\")"));
    // An empty stored id counts as none, so the next request fetches the Google ad id, answers
    // asynchronously and stores it.
    GoogleAdIdStore.saveAdId("");
    platform.requestDeviceId(); // fetched
    String adId = AdLogger.fetchGoogleAdId(ac);
    Game.await("CallNative.nativeBulldogRequestInterstitialAdMapCallback(\"" + adId + "\")");
    assertTrue(Game.called("CallNative.nativeBulldogRequestInterstitialAdMapCallback(\"" + adId + "\")"));
    assertEquals(adId, GoogleAdIdStore.getStoredAdId());

    Field cached = AdPrefs.class.getDeclaredField("uuid"); // what memory holds; a restart forgets it
    cached.setAccessible(true);
    // Emptying the static field forces getRandomUUID to load or create the id again.
    cached.set(null, "");
    String uuid = platform.getRandomUUID();
    assertFalse(uuid.isEmpty());
    // A second call returns the same value from memory.
    assertEquals(uuid, platform.getRandomUUID());
    cached.set(null, "");
    // With memory cleared the same uuid returns, so it is also persisted.
    assertEquals(uuid, platform.getRandomUUID());
  }

  @Test
  public void missingReferrerPartsGiveDefaultsAndCountryFallsBack() {
    // max_level=high is not an integer, so the level falls back to -1; without utm_source or
    // utm_campaign the channel strings are empty.
    start("max_level=high");
    assertEquals("", platform.getInstallReferrer());
    assertEquals("", platform.getUserChannel());
    assertEquals("", platform.getSubChannel());
    assertEquals(-1, platform.getReferrerMaxLevel());
    TelephonyManager tm = (TelephonyManager) ac.getSystemService(Context.TELEPHONY_SERVICE);
    // Without a referrer country the SIM country is used, upper-cased: de gives DE.
    shadowOf(tm).setSimCountryIso("de");
    assertEquals("DE", platform.getCountryCode());
    // An empty SIM country falls back to the default locale's country, BR.
    shadowOf(tm).setSimCountryIso("");
    Locale.setDefault(new Locale("pt", "BR"));
    assertEquals("BR", platform.getCountryCode());
  }

  @Test
  public void localSharedDeviceIdFollowsStorageAndPermission() throws Exception {
    start("");
    // This uuid is what the shared id falls back to whenever the external file cannot be used.
    String uuid = platform.getRandomUUID();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    assertEquals("", platform.getLocalSharedDeviceId()); // asks first
    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        shadowOf(ac).getLastRequestedPermission().requestedPermissions[0]);
    // Nothing is cached under diu_did_21038 while the permission request is pending.
    assertEquals("", platform.getStringForKey("diu_did_21038"));
    platform.setIntForKey(platform.SP_KEY_UserPermission_WriteExternalStorage, 1); // refused
    // After the refusal the uuid is returned and also cached under diu_did_21038.
    assertEquals(uuid, platform.getLocalSharedDeviceId());
    assertEquals(uuid, platform.getStringForKey("diu_did_21038"));
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    // With storage removed the cached id is still returned.
    assertEquals(uuid, platform.getLocalSharedDeviceId());

    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    shadowOf(ac).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    File file = new File(Environment.getExternalStorageDirectory(), "game_share_info_id.txt");
    // Deleted so the next call has to create the file, writing the uuid into it.
    file.delete();
    assertEquals(uuid, platform.getLocalSharedDeviceId()); // written
    // An id already in the file wins over the uuid and replaces the cached value.
    Files.write(file.toPath(), "shared-by-another-game".getBytes(StandardCharsets.UTF_8));
    assertEquals("shared-by-another-game", platform.getLocalSharedDeviceId()); // read
    assertEquals("shared-by-another-game", platform.getStringForKey("diu_did_21038"));
  }

  @Test
  public void userDefaultFilesAreBackedUpRestoredAndConverted() {
    start("");
    // Seeds one value of each SharedPreferences type, including long.
    prefs("Cocos2dxPrefsFile").edit().clear().putInt("ud_int", 4).putString("ud_string", "s")
        .putFloat("ud_float", 1.5f).putBoolean("ud_bool", true).putLong("ud_long", 9L).commit();
    platform.convertOldKVData();
    assertTrue(Game.called("CallNative.nativeConvertOldKVDataInt(\"ud_int\", 4)"));
    assertTrue(Game.called("CallNative.nativeConvertOldKVDataString(\"ud_string\", \"s\")"));
    assertTrue(Game.called("CallNative.nativeConvertOldKVDataFloat(\"ud_float\", 1.5)"));
    assertTrue(Game.called("CallNative.nativeConvertOldKVDataBool(\"ud_bool\", true)"));
    // There is no long converter, so ud_long produces no native call at all.
    assertFalse(Game.nativeLines().contains("ud_long"));

    // Moves the prefs XML to an _backup copy, leaving no live file until the game writes one.
    assertTrue(platform.prepareReloadUserDefault());
    assertFalse(prefsFile("Cocos2dxPrefsFile", "").exists());
    assertTrue(prefsFile("Cocos2dxPrefsFile", "_backup").exists());
    platform.wroteToUserDefaultFileFailed(); // the game could not write: the old file comes back
    // Failure renames the backup back into place, so the original 4 is readable again.
    assertFalse(prefsFile("Cocos2dxPrefsFile", "_backup").exists());
    assertEquals(4, prefs("Cocos2dxPrefsFile").getInt("ud_int", 0));

    assertTrue(platform.prepareReloadUserDefault());
    prefs("Cocos2dxPrefsFile").edit().putInt("ud_int", 8).commit(); // the game wrote the new data
    // Success drops the backup and keeps the game's new write, 8.
    platform.wroteToUserDefaultFileSuccess();
    assertFalse(prefsFile("Cocos2dxPrefsFile", "_backup").exists());
    assertEquals(8, prefs("Cocos2dxPrefsFile").getInt("ud_int", 0));
    // The path is the shared_prefs directory with a trailing slash, the same one prefsFile builds
    // on.
    assertEquals(ac.getFilesDir().getParent() + "/shared_prefs/", platform.getUserDefaultFilePath());
  }

  @Test
  public void aesStringMessagesToTheGameAndLogMode() {
    start("");
    // The output differs from the input, repeats for equal input and changes with the input, so
    // the transform has no random part.
    String once = platform.getStringForAES("level=3");
    assertNotNull(once);
    assertNotEquals("level=3", once);
    assertEquals(once, platform.getStringForAES("level=3"));
    assertNotEquals(once, platform.getStringForAES("level=4"));

    // Set directly because the flag is static; before launch finishes, messages are dropped, not
    // queued for later.
    platform.mIsGameLaunchFinished = false;
    platform.SendMessage2Cpp("early", "dropped");
    assertFalse(Game.called("CallNative.nativeSendMessage2Cpp("));
    // Only messages sent after setGameLaunchFinished reach nativeSendMessage2Cpp.
    platform.setGameLaunchFinished();
    platform.SendMessage2Cpp("late", "kept");
    assertTrue(Game.called("CallNative.nativeSendMessage2Cpp(\"late\", \"kept\")"));

    // setLogMode drives AdLogger.debug directly in both directions.
    platform.setLogMode(true);
    assertTrue(AdLogger.debug);
    platform.setLogMode(false);
    assertFalse(AdLogger.debug);
  }
}

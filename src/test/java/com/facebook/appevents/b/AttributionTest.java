/*
 * Checks how install attribution reaches the game through AdSourceUtils: the stored advertising id
 * and the S2S call, the Google Play install referrer, the Facebook deferred link, and the Facebook
 * app's encrypted referral. Each test triggers an AdSourceUtils entry point, waits for the
 * asynchronous native callback with Game.await or Game.settle, then asserts on the recorded native
 * lines or on SharedPreferences. The nested ReferralProvider stands in for the Facebook app's
 * content provider; the test sets its static referrer before registering it with Robolectric.
 */
package com.facebook.appevents.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.android.installreferrer.api.InstallReferrerClient;
import com.belvalix.libbulldog.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdLogger;
import support.Game;

/** Install attribution as the game gets it through AdSourceUtils. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
  private Activity activity;

  @Before
  public void setUp() {
    Game.clearNative();
    activity = Game.start().get();
  }

  @Test
  public void adIdIsStoredThenS2SRunsOnceTheGameIsReady() throws InterruptedException {
    SharedPreferences prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    // Called before init so that, once the id is stored, init can go straight on to the S2S call
    // and the log.
    AdSourceUtils.requestGoogleReferrerBroadcast(); // the game is ready
    prefs.edit().remove("adsource_idfa").commit(); // no id stored yet, as on a first start
    Game.clearNative();
    AdSourceUtils.init(activity);
    Game.await("AdSourceUtils.nativeSendLog()");
    // The two calls must be adjacent lines in this order, not just both present.
    assertTrue(Game.nativeLines().contains("AdSourceUtils.nativeCallS2S()\nAdSourceUtils.nativeSendLog()"));
    // The stored value is the fetched ad id after AdLogger.encodeId, not the raw id.
    assertEquals(AdLogger.encodeId(AdLogger.fetchGoogleAdId(activity)), prefs.getString("adsource_idfa", null));

    Game.clearNative();
    AdSourceUtils.init(activity); // a stored id is not fetched again
    Game.settle();
    assertFalse(Game.called("AdSourceUtils.nativeCallS2S()"));
  }

  @Test
  public void googleReferrerReachesTheGameWithoutQuotes() throws InterruptedException {
    InstallReferrerClient.installReferrer = "utm_source=\"ads\"&utm_campaign='spring'";
    try {
      AdSourceUtils.callGoogleReferrerApi();
      // Waits on the prefix only; the exact argument is asserted after the finally block.
      Game.await("AdSourceUtils.receiveGoogleReferrerApi(");
    } finally {
      // Reset even if the wait fails, because the referrer is static and other tests expect it
      // empty.
      InstallReferrerClient.installReferrer = "";
    }
    // Both double and single quotes are stripped before the referrer is passed to the game.
    assertTrue(Game.called("AdSourceUtils.receiveGoogleReferrerApi(\"utm_source=ads&utm_campaign=spring\")"));
  }

  @Test
  public void facebookDeferredLinkNeedsBothSides() {
    Game.clearNative();
    AdSourceUtils.callFacebookApi_cocos();
    AdSourceUtils.callFacebookApi_java();
    Game.settle();
    // One cocos call plus one java call gives exactly one delivery, here with the string "null" as
    // its argument.
    assertEquals(1, Game.count("AdSourceUtils.receiveFacebookApi(\"null\")"));
    AdSourceUtils.callFacebookApi_java(); // one side again is not enough
    Game.settle();
    assertEquals(1, Game.count("AdSourceUtils.receiveFacebookApi(\"null\")"));
    // This cocos call pairs with the java call left over above, so the count rises to two.
    AdSourceUtils.callFacebookApi_cocos();
    Game.settle();
    assertEquals(2, Game.count("AdSourceUtils.receiveFacebookApi(\"null\")"));
  }

  @Test
  public void facebookReferralIsDecryptedForTheGame() throws Exception {
    // Encrypting with the app's own referral key resource means the assertion holds only if
    // AdSourceUtils decrypts with the matching key.
    byte[] key = HexFormat.of().parseHex(activity.getString(R.string.facebook_referral_key));
    // A 12-byte nonce, the usual GCM length; it travels hex-encoded in the payload next to the
    // ciphertext.
    byte[] nonce = new byte[12];
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    // A 128-bit tag; doFinal appends it to the ciphertext, so the hex data carries both.
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
    byte[] data = cipher.doFinal("{\"campaign_id\":\"c42\",\"campaign_group_name\":\"spring\"}"
        .getBytes(StandardCharsets.UTF_8));
    // Payload shape is {"source":{"data":hex,"nonce":hex}}.
    String source = "{\"source\":{\"data\":\"" + HexFormat.of().formatHex(data)
        + "\",\"nonce\":\"" + HexFormat.of().formatHex(nonce) + "\"}}";
    // URL-encoded so the JSON survives as the single value of utm_content.
    ReferralProvider.referrer = "utm_source=apps.facebook.com&utm_content=" + URLEncoder.encode(source, "UTF-8");
    ProviderInfo provider = new ProviderInfo();
    provider.authority = "com.facebook.katana.provider.InstallReferrerProvider";
    provider.packageName = "com.facebook.katana";
    provider.name = ReferralProvider.class.getName();
    // Registering the provider with the package manager and then setting it up under this
    // authority lets a query on the Facebook authority reach ReferralProvider.
    shadowOf(activity.getPackageManager()).addOrUpdateProvider(provider);
    Robolectric.setupContentProvider(ReferralProvider.class, provider.authority);
    Game.clearNative();
    AdSourceUtils.callFacebookContentProvider();
    Game.await("AdSourceUtils.receiveFacebookContentProvider(");
    // c42 and spring are the campaign_id and campaign_group_name of the encrypted JSON, passed in
    // that order.
    assertTrue(Game.called("AdSourceUtils.receiveFacebookContentProvider(\"c42\", \"spring\")"));
  }

  /** The Facebook app's install referrer provider, as installed on a phone that came from an ad. */
  public static class ReferralProvider extends ContentProvider {
    /**
     * Static so the test can set it before Robolectric creates the provider; every query returns
     * it.
     */
    static String referrer;

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      // Columns follow the caller's projection while the row holds three values, so the projection
      // must name three columns in matching order or addRow throws.
      MatrixCursor cursor = new MatrixCursor(projection);
      cursor.addRow(new Object[] {referrer, 0, 0});
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }
}

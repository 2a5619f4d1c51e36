/*
 * Checks when NativeUtils.IsMaxVersion counts the installed build as the newest, going by the
 * GameVersion value in the stored ad parameters, and checks that the update dialog opens the
 * store. adParameters writes the JSON and resets the cached object before each check.
 * storeAfterUpdatePrompt shows the dialog, presses its positive button and reads the activity that
 * the press started.
 */
package org.utils.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.ads.AdPrefs;
import common.platform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Game;

/** The newest version the ad parameters name, and the update prompt that leads to it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTest {

  /** The ad parameters as stored; the cached copy is dropped as at a new start. */
  private static void adParameters(String json) {
    AdPrefs.putStringPref("adParameters", json);
    AdPrefs.adParameters = new JSONObject();
  }

  private static String storeAfterUpdatePrompt(Activity ac) {
    NativeUtils.ShowUpdateVersionDialog();
    Game.settle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The prompt cannot be cancelled by back, so the player must answer with a button.
    assertFalse(shadowOf(dialog).isCancelable());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Game.settle();
    Intent intent = shadowOf(ac).getNextStartedActivity();
    return intent.getAction() + " " + intent.getDataString();
  }

  @Test
  public void gameVersionParameterDecidesAndThePromptOpensTheStore() {
    Activity ac = Game.start().get();
    assertEquals(1, platform.getAppVersion()); // the manifest's versionCode
    // GameVersion 1 equals the app version 1, so the build counts as newest, and with no package
    // named the prompt targets this app's own package.
    adParameters("{\"GameVersion\":\"1\"}");
    assertTrue(NativeUtils.IsMaxVersion());
    assertEquals(Intent.ACTION_VIEW + " market://details?id=com.cyvebex.all", storeAfterUpdatePrompt(ac));
    // A non-numeric value and an empty parameter string also leave the build counted as newest.
    adParameters("{\"GameVersion\":\"new\"}");
    assertTrue(NativeUtils.IsMaxVersion());
    adParameters("");
    assertTrue(NativeUtils.IsMaxVersion());

    // Version 2 is above 1, so an update is due, and the named package becomes the store target.
    adParameters("{\"GameVersion\":\"2\",\"GameVersionPackageName\":\"com.example.newer\"}");
    assertFalse(NativeUtils.IsMaxVersion());
    assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.newer", storeAfterUpdatePrompt(ac));
    ConnectivityManager cm = (ConnectivityManager) ac.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network the build counts as newest even though version 2 is stored.
    shadowOf(cm).setActiveNetworkInfo(null);
    assertTrue(NativeUtils.IsMaxVersion()); // offline nobody can update
  }
}

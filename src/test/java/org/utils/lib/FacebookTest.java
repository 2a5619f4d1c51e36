package org.utils.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.facebook.FacebookManager;

import common.platform;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import support.Game;

/**
 * Facebook as the game reaches it through NativeUtils. The stand-in signs in the local user
 * 1001 and answers friend requests with an empty list, so the stored names stay "???".
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

  @Test
  public void loginShareFriendsAndUserIcon() throws InterruptedException {
    Game.start();
    FacebookManager.pictureWidth = 32; // the icon is fetched only for a size the game has set
    FacebookManager.pictureHeight = 32;
    platform.setLogMode(true); // the share result is only logged
    try {
      assertFalse(NativeUtils.IsFacebookLogin());
      NativeUtils.FaceBookLogIn();
      Game.settle();
      assertTrue(NativeUtils.IsFacebookLogin());
      for (int i = 0; i < 500 && NativeUtils.GetUserIconName() == null; i++) {
        Thread.sleep(10); // the icon is written on a thread of its own
      }
      assertEquals("IgnoreConfusion1001.jpg", NativeUtils.GetUserIconName());
      assertTrue(new File(NativeUtils.GetUserIconPath(), NativeUtils.GetUserIconName()).exists());

      NativeUtils.ShowFaceBookShare();
      NativeUtils.SendRequestUserFriends();
      Game.settle();
      assertTrue(ShadowLog.getLogsForTag("facebook").stream().anyMatch(l -> l.msg.startsWith("ShareSuccess")));
      assertEquals("[\"???\",\"???\",\"???\",\"???\",\"???\"]", NativeUtils.GetUserFriendNameListStr());

      NativeUtils.FacebookLogout();
      assertFalse(NativeUtils.IsFacebookLogin());
      assertNull(NativeUtils.GetUserIconName()); // no profile, no icon
    } finally {
      platform.setLogMode(false);
      FacebookManager.pictureWidth = 0;
      FacebookManager.pictureHeight = 0;
    }
  }
}

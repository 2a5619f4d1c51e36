/*
 * Checks the remote config path as the game uses it: a fetch-and-activate ends in the game's
 * native fetch-complete callback, and the typed getters then read the bundled defaults. With only
 * config_version = 1 in the defaults, that key reads as "1", 1, 1.0 and true. A key with no
 * default reads as "", 0 and false.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;

/** Remote config; res/xml/remote_config_defaults.xml holds config_version = 1. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

  @Test
  public void fetchEndsInTheCallbackAndGettersGiveTheDefaults() {
    Game.start();
    Game.clearNative();
    // Game.settle runs the queued work, so the callback has arrived before the asserts below.
    platform.remoteConfigFetchAndActivate();
    Game.settle();
    assertTrue(Game.called("CallNative.nativeRemoteConfigFetchComplete()"));
    assertEquals("1", platform.getGoogleRemoteConfigString("config_version"));
    assertEquals(Long.valueOf(1), platform.getGoogleRemoteConfigLong("config_version"));
    assertEquals(1.0, platform.getGoogleRemoteConfigDouble("config_version"), 0);
    assertTrue(platform.getGoogleRemoteConfigBool("config_version"));
    // A key absent from the defaults gives the empty value of each type rather than a null.
    assertEquals("", platform.getGoogleRemoteConfigString("no_such_key"));
    assertEquals(Long.valueOf(0), platform.getGoogleRemoteConfigLong("no_such_key"));
    assertFalse(platform.getGoogleRemoteConfigBool("no_such_key"));
  }
}

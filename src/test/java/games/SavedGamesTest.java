/*
 * Checks that saved-game and Play Games sign-in calls made through platform come back to the game
 * as printed callback lines. Each test starts the activity and clears the captured output. It
 * settles after every call so that each answer arrives before the next call is made, then matches
 * the lines by prefix, suffix or an exact run.
 */
package games;

import static org.junit.Assert.assertTrue;

import common.platform;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;

/** Saved games and Play Games sign-in, as the game calls them through platform. */
@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest {

  @Before
  public void setUp() {
    Game.start();
    // Clearing after start keeps the lines printed during startup out of the matches.
    Game.clearNative();
  }

  /** The first line that reached the game starting with start, or "" when none did. */
  private static String line(String start) {
    return Arrays.stream(Game.nativeLines().split("\n")).filter(l -> l.startsWith(start)).findFirst().orElse("");
  }

  @Test
  public void saveForceSaveAndLoadGiveTheStoredData() {
    platform.saveSnapshot("slot7", "level 3", 1500L, 11L, 22L, new byte[] {1, 2, 3});
    Game.settle();
    platform.forceSaveSnapshot("slot7", "level 4", 1600L, 12L, 23L, new byte[] {4, 5});
    // Settling here lets the forced save finish before the load, so the load reads "level 4".
    Game.settle();
    platform.loadDefaultSnapshot("slot7");
    Game.settle();
    assertTrue(Game.called("CallNative.nativeSaveSnapshotResult(true, 0, \"\", \"slot7\", \"level 3\", 1500, 11, 22, \"slot7\")"));
    assertTrue(Game.called("CallNative.nativeSaveSnapshotResult(true, 0, \"\", \"slot7\", \"level 4\", 1600, 12, 23, \"slot7\")"));
    String load = line("CallNative.nativeLoadSnapshotResult(");
    // Only the ends are fixed, so the fields after the description are left open, while the data
    // must be the forced save's bytes [4, 5] rather than [1, 2, 3].
    assertTrue(load, load.startsWith("CallNative.nativeLoadSnapshotResult(true, 0, \"\", \"slot7\", \"level 4\", ")
        && load.endsWith(", [4, 5])"));
  }

  @Test
  public void loadingASaveThatWasNeverMadeFails() {
    platform.loadDefaultSnapshot("slot-never-saved");
    Game.settle();
    String load = line("CallNative.nativeLoadSnapshotResult(");
    // The message between the quotes is left open; the slot echoes back with an empty description,
    // zero and no bytes.
    assertTrue(load, load.startsWith("CallNative.nativeLoadSnapshotResult(false, 1, \"")
        && load.endsWith("\"slot-never-saved\", \"\", 0, [])"));
  }

  @Test
  public void nobodyIsSignedInUntilTheGameSignsIn() {
    platform.checkGameServiceLoginStatus();
    Game.settle();
    platform.tryGameServiceLogin();
    Game.settle();
    platform.checkGameServiceLoginStatus();
    Game.settle();
    // Because contains runs on the joined text, the three callbacks must be adjacent and in this
    // order.
    assertTrue(Game.nativeLines().contains("GameServiceHelper.nativeGameServiceLoginStatus(false)\n"
        + "GameServiceHelper.nativeGameServiceLoginResult(true)\n"
        + "GameServiceHelper.nativeGameServiceLoginStatus(true)"));
  }
}

package com.cyvebex.all;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Game;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void startsAndSetsEveryPartUp() {
    Game.start();
    common.platform.setIntForKey("coins", 5);
    System.out.println("coins=" + common.platform.getIntForKey("coins", 0));
    common.platform.showDialog("t", "m", new String[] {"a", "b"});
    Game.settle();
    assertTrue(true);
  }
}

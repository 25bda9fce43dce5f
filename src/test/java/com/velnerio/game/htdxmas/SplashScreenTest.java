/*
 * Checks what the splash has loaded by its first frame and when it hands over to the main menu.
 */
package com.velnerio.game.htdxmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SplashScreenTest extends GameTestSupport {
   @Test
   public void splashLoadsEverythingThenOpensTheMainMenu() {
      start();
      frame();
      assertTrue(screen() instanceof SplashScreen);
      assertNotNull(DrumAssets.starOnPixmap);
      assertEquals(21, DrumAssets.soundList.size());
      assertEquals(16, GameData.grid[0][0].noteCount);
      // The switch falls between about 3.9 and 4.2 seconds after the first frame.
      advance(3.9);
      assertTrue(screen() instanceof SplashScreen);
      advance(0.3);
      assertTrue(screen() instanceof MainMenuScreen);
   }
}

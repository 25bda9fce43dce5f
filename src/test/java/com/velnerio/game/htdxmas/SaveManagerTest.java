/*
 * Checks that progress saved when the Activity pauses is restored on the next start. It also
 * checks that a truncated or altered save file is ignored and the game keeps its default progress.
 */
package com.velnerio.game.htdxmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class SaveManagerTest extends GameTestSupport {
   /** Progress made, then the app paused: the menu saves it. */
   byte[] saveProgress() throws Exception {
      startAtMenu();
      assertTrue(GameData.isLocked(2));
      GameData.unlockNextCell();
      GameData.recordScore(1234);
      GameData.complete = true;
      // Pausing the Activity makes the menu write the save file; the bytes are returned so tests
      // can damage them.
      controller.pause();
      return Files.readAllBytes(file().toPath());
   }

   File file() {
      // The file sits in the app's private files directory under SaveManager.FILE.
      return activity.getFileStreamPath(SaveManager.FILE);
   }

   @Test
   public void progressSurvivesANewStart() throws Exception {
      saveProgress();
      // Clearing the static progress means every value checked below must come from the file.
      resetProgress();
      startAtMenu();
      assertFalse(GameData.isLocked(2));
      assertTrue(GameData.isLocked(3));
      assertEquals(1234, GameData.currentBest());
      assertTrue(GameData.complete);
      // Level data such as note counts is still loaded as usual after restoring.
      assertEquals(16, GameData.grid[0][0].noteCount);
   }

   @Test
   public void aShortOrDamagedFileStartsWithTheDefaults() throws Exception {
      byte[] saved = saveProgress();
      byte[] damaged = saved.clone();
      // Flips the lowest bit of byte 10; the saved file must be at least 11 bytes long.
      damaged[10] ^= 1;
      // One byte cut from the end and one flipped bit must each give the defaults.
      for(byte[] data : new byte[][] {Arrays.copyOf(saved, saved.length - 1), damaged}) {
         Files.write(file().toPath(), data);
         resetProgress();
         startAtMenu();
         assertTrue(GameData.isLocked(2));
         assertEquals(0, GameData.currentBest());
         assertFalse(GameData.complete);
      }
   }
}

/*
 * Plays real levels through GameScreen2 and checks the states, scores, unlocks, toasts, dialogs
 * and analytics events that follow. playLevel navigates from the menu and presses start. play then
 * steps frames and, when asked, touches each lane's front note at its perfect moment by reading
 * the live GameState. Analytics are checked through the log lines written under the FlurryAgent
 * tag. Several tests set GameState fields or GameData cells directly to reach a case without
 * playing up to it.
 */
package com.velnerio.game.htdxmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PlayTest extends GameTestSupport {
   GameScreen2 level;

   /** From the main menu: career or burnout, the world, the level, then start. */
   void playLevel(boolean burnout, int world, int number) {
      // Career is at (100, 170) and burnout at (180, 225), as in MainMenuScreenTest.
      tap(burnout ? 180 : 100, burnout ? 225 : 170);
      // Worlds are three to a row, 150 apart across and 140 down: world 4 is at (90, 235).
      tap(90 + (world - 1) % 3 * 150, 95 + (world - 1) / 3 * 140);
      // Levels are three to a row, 144 apart across and 149 down: level 4 is at (100, 239).
      tap(100 + (number - 1) % 3 * 144, 90 + (number - 1) / 3 * 149);
      level = (GameScreen2)screen();
      // (240, 143) is the start button on the pregame options.
      tap(240, 143);
   }

   /** Runs the level for up to the given seconds, touching each note's pad at its best moment. */
   void play(double seconds, boolean hitNotes) {
      // Runs 30 frames for each second asked and stops early once the level leaves Running, for
      // example when it is passed or failed.
      for(int f = 0; f < seconds * 30 && level.state == GameScreen2.State.Running; ++f) {
         GameState board = level.board;
         for(int i = 0; hitNotes && i < board.spawner.lanes.size(); ++i) {
            List<HitNote> notes = board.spawner.lanes.get(i).notes;
            HitNote note = notes.isEmpty() ? null : notes.get(0);
            // Only the front note of each lane is checked. It is touched unless already judged,
            // and only while counter 1 has speedScale at least 0.75 or counter 0 has it at most
            // 0.25. These are the perfect windows in the strike table below: (0, 0.125) and (1,
            // 0.875).
            if(note != null && note.judged != 1 && (note.counter == 1 && board.speedScale >= 0.75F || note.counter == 0 && board.speedScale <= 0.25F)) {
               HitZones.Slot slot = board.zones.slots[board.padLayout.pads.get(i).slot];
               // The touch goes to the top centre of the pad's slot, with down and up in the same
               // frame.
               touchEvent(MotionEvent.ACTION_DOWN, slot.centerX, slot.topY);
               touchEvent(MotionEvent.ACTION_UP, slot.centerX, slot.topY);
            }
         }
         frame();
      }
   }

   static List<String> events() {
      List<String> events = new ArrayList<String>();
      // Each logged line is one event name.
      for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
         events.add(item.msg);
      }
      return events;
   }

   @Test
   public void aPassedLevelShowsItsScoreAndUnlocksTheNext() {
      startAtMenu();
      tap(100, 170);
      tap(90, 95);
      tap(100, 90);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)AdController.banner.getLayoutParams();
      // On the pregame options the banner is centred in its parent.
      assertNotEquals(0, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
      level = (GameScreen2)screen();
      tap(240, 143);
      // The banner is hidden once the level runs.
      assertEquals(View.GONE, AdController.banner.getVisibility());
      play(10, true);
      assertEquals(GameScreen2.State.DrawingLevelFinishedAnimation, level.state);
      // Level 1 has 16 notes, as SplashScreenTest shows, so every note was hit perfectly.
      assertEquals(16, level.board.perfectHits);
      assertEquals(0, level.board.misses);
      assertEquals(level.board.score, GameData.currentBest());
      assertFalse(GameData.isLocked(2));
      assertEquals("New level unlocked!", ShadowToast.getTextOfLatestToast());
      assertEquals(List.of("Level_Passed"), events());
      // After the finish animation, the level-finished UI takes over.
      advance(3.1);
      assertEquals(GameScreen2.State.ShowingLevelFinishedUI, level.state);
      // The next-level button moves to column 2 and opens its pregame options.
      tap(430, 155);
      assertEquals(2, GameData.currentCol);
      assertEquals(GameScreen2.State.PregameOptions, level.state);
      back();
      // One frame lets the level picker draw before its stars are read.
      frame();
      // Level 1's best is above 0.7 of its most, so all three of its stars are earned; level 2 has none.
      int unearned = activity.frameBuffer.getPixel(225, 133);
      assertNotEquals(unearned, activity.frameBuffer.getPixel(81, 133));
      assertNotEquals(unearned, activity.frameBuffer.getPixel(105, 133));
   }

   @Test
   public void tooManyMissesFailTheLevel() {
      startAtMenu();
      playLevel(false, 1, 1);
      // With no touches, every note becomes a miss until the miss limit ends the level.
      play(12, false);
      assertEquals(GameScreen2.State.DrawingFailedAnimation, level.state);
      assertTrue(level.board.misses >= GameState.MISS_LIMIT);
      assertEquals(List.of("Level_Failed"), events());
      assertTrue(GameData.isLocked(2));
      // A failed level records no best and unlocks nothing.
      assertEquals(0, GameData.currentBest());
      advance(1.1);
      // The retry button returns to the pregame options with the misses cleared.
      tap(400, 200);
      assertEquals(GameScreen2.State.PregameOptions, level.state);
      assertEquals(0, level.board.misses);
      tap(240, 143);
      tap(400, 140);
      assertEquals(GameScreen2.State.Running, level.state);
   }

   @Test
   public void pauseOverlayButtonsAndTheBackKey() {
      startAtMenu();
      playLevel(false, 1, 1);
      advance(1);
      // (465, 80) is the pause button; the test waits 0.6 s before each overlay tap.
      tap(465, 80);
      assertEquals(GameScreen2.State.Pausing, level.state);
      advance(0.6);
      // The resume button returns to Running.
      tap(440, 230);
      assertEquals(GameScreen2.State.Running, level.state);
      // The back key while running also opens the pause overlay, whose (270, 230) button leads
      // back to the level picker.
      back();
      advance(0.6);
      tap(270, 230);
      assertTrue(screen() instanceof LevelPickScreen);
      tap(100, 90);
      level = (GameScreen2)screen();
      tap(240, 143);
      // Pausing the Activity pauses a running level.
      controller.pause();
      assertEquals(GameScreen2.State.Pausing, level.state);
      controller.resume();
      advance(0.6);
      // The restart button returns to pregame options with the score reset to 0.
      tap(210, 230);
      assertEquals(GameScreen2.State.PregameOptions, level.state);
      assertEquals(0, level.board.score);
   }

   @Test
   public void previewPlaysTheSongOnThePadsThenReturns() {
      startAtMenu();
      tap(100, 170);
      tap(90, 95);
      tap(100, 90);
      level = (GameScreen2)screen();
      int sounds = soundsPlayed();
      // The preview button plays the song on the pads by itself.
      tap(176, 216);
      assertEquals(GameScreen2.State.Preview, level.state);
      advance(7);
      assertEquals(GameScreen2.State.PregameOptions, level.state);
      // One sound for each of the level's 16 notes, and no misses, since nothing was expected of
      // the player.
      assertEquals(sounds + 16, soundsPlayed());
      assertEquals(0, level.board.misses);
   }

   @Test
   public void strikesAreGradedByCounterAndStepFraction() {
      startAtMenu();
      playLevel(false, 1, 1);
      GameState board = level.board;
      HitCounter bass = board.spawner.lanes.get(0);
      // counter, step fraction, expected tier (3 perfect, 2 good, 1 ok, 0 miss), points
      float[][] cases = {{0, 0.125F, 3, 250}, {0, 0.375F, 2, 150}, {0, 0.625F, 1, 76},
            {1, 0.875F, 3, 250}, {1, 0.625F, 2, 150}, {1, 0.375F, 1, 76}, {3, 0.5F, 0, 0}};
      for(float[] c : cases) {
         bass.notes.clear();
         // A new note is spawned each round so a note judged in an earlier case does not block the
         // next.
         bass.spawn();
         bass.notes.get(0).counter = (int)c[0];
         board.speedScale = c[1];
         board.fastTimer = 0;
         // The order is miss, ok, good, perfect, so index i is tier i and exactly one count must
         // rise.
         int[] before = {bass.missHits, board.okHits, board.goodHits, board.perfectHits};
         long time = board.score;
         // (300, 280) lands on the bass pad, lane 0.
         tap(300, 280);
         int[] after = {bass.missHits, board.okHits, board.goodHits, board.perfectHits};
         for(int tier = 0; tier < 4; ++tier) {
            assertEquals(tier == (int)c[2] ? before[tier] + 1 : before[tier], after[tier]);
         }
         assertEquals((long)c[3], board.score - time);
         assertEquals((int)c[2], bass.lastHit);
      }
      // a judged note is not scored again, and a touch off the pads is ignored
      bass.notes.get(0).judged = 1;
      int misses = bass.missHits;
      tap(300, 280);
      tap(240, 100);
      // The pad touch on the judged note counts as one miss, and the touch off the pads adds
      // nothing.
      assertEquals(misses + 1, bass.missHits);
   }

   @Test
   public void finishingWorldOneOpensWorldsTwoAndThreeAndOffersRating() {
      startAtMenu();
      // grid is indexed [world - 1][level - 1], so this opens world 1's level 4 without playing
      // levels 2 and 3.
      GameData.grid[0][3].locked = false;
      playLevel(false, 1, 4);
      play(12, true);
      assertEquals("New worlds unlocked!", ShadowToast.getTextOfLatestToast());
      assertFalse(GameData.isRowLocked(2));
      assertFalse(GameData.isRowLocked(3));
      // World 4 stays locked; MainMenuScreenTest opens it through the companion package.
      assertTrue(GameData.isRowLocked(4));
      AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
      // The rating dialog's positive button opens this game's store page.
      rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      frame();
      assertEquals("market://details?id=com.velnerio.game.htdxmas", shadowOf(activity).getNextStartedActivity().getDataString());
      shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
      // A second rating dialog, made directly, shows that an unhandled store link gives the Google
      // Play toast.
      new RateDialog(activity);
      frame();
      ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      frame();
      assertEquals("Ooops! It seems that your device doesn't support Google Play :-/", ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void theLastLevelLeadsToTheCredits() {
      startAtMenu();
      // World 3's level 4 is opened directly, and passing it finishes the game.
      GameData.unlockRow(3);
      GameData.grid[2][3].locked = false;
      playLevel(false, 3, 4);
      play(12, true);
      assertTrue(GameData.complete);
      assertTrue(screen() instanceof CreditsScreen);
   }

   @Test
   public void burnoutRunsFasterRoundsUntilTheMissLimitAndKeepsItsOwnBest() {
      startAtMenu();
      playLevel(true, 1, 1);
      // In burnout the level keeps running after the song, and the speed value has reached 0.19
      // after 6.5 s of perfect hits.
      play(6.5, true);
      assertEquals(GameScreen2.State.Running, level.state);
      assertEquals(0.19F, level.board.speed, 0.001F);
      int sounds = soundsPlayed();
      play(20, false);
      // Sound keeps playing while the notes go unhit.
      assertTrue(soundsPlayed() > sounds);
      // Reaching the miss limit ends a burnout run as finished, not failed.
      assertEquals(GameScreen2.State.DrawingLevelFinishedAnimation, level.state);
      assertTrue(level.board.misses >= GameState.MISS_LIMIT);
      assertTrue(level.board.carriedMisses > 0);
      // Misses carry over and the speed value drops below its earlier 0.19.
      assertTrue(level.board.speed < 0.19F);
      assertTrue(level.board.score > 0);
      // The burnout score is kept apart from the career best, which stays 0, and the run is logged
      // as passed.
      assertEquals(level.board.score, GameData.currentOtherBest());
      assertEquals(0, GameData.currentBest());
      assertEquals(List.of("Level_Passed"), events());
   }
}

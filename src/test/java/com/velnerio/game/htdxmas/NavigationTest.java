/*
 * Exercises screen-to-screen navigation: the cross-promo dialog, world and level pickers, free
 * play and the credits. Taps use the same frame-buffer grid as PlayTest.playLevel, where worlds
 * sit 150 apart across and 140 down from (90, 95).
 */
package com.velnerio.game.htdxmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NavigationTest extends GameTestSupport {
   @Test
   public void crossPromoItemsOpenTheirPagesOrToast() {
      startAtMenu();
      // Targets are listed in the dialog's item order: two store pages, then a web page.
      String[] pages = {"market://details?id=com.velnerio.game.hitthedrums",
            "market://details?id=com.rixment.game.rocketcraze", "http://www.facebook.com/JaneDoePortfolio"};
      for(int item = 0; item < 3; ++item) {
         tap(80, 235);
         shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
         assertEquals(pages[item], shadowOf(activity).getNextStartedActivity().getDataString());
      }
      // After this, an unhandled link gives a toast: the web link a generic one and the store link
      // one about Google Play.
      shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
      tap(80, 235);
      shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
      assertEquals("Couldn't find appropriate application", ShadowToast.getTextOfLatestToast());
      tap(80, 235);
      shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
      assertEquals("Ooops! It seems that your device doesn't support Google Play :-/", ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void worldSelectOpensOnlyOpenWorlds() {
      startAtMenu();
      tap(100, 170);
      // The banner is shown on world select, unlike the menu.
      assertEquals(View.VISIBLE, AdController.banner.getVisibility());
      int sounds = soundsPlayed();
      // World 2 is locked at the start, so the tap keeps the screen and plays no sound.
      tap(240, 95);
      assertTrue(screen() instanceof WorldSelectScreen);
      assertEquals(sounds, soundsPlayed());
      // World 1 opens its level picker and plays exactly one sound.
      tap(90, 95);
      assertTrue(screen() instanceof LevelPickScreen);
      assertEquals(1, GameData.currentRow);
      assertEquals(sounds + 1, soundsPlayed());
      back();
      assertTrue(screen() instanceof WorldSelectScreen);
      back();
      assertTrue(screen() instanceof MainMenuScreen);
   }

   @Test
   public void levelPickOpensOnlyUnlockedLevels() {
      startAtMenu();
      tap(100, 170);
      tap(90, 95);
      // (240, 90) is level 2, the second button in the 144-apart row, which starts locked.
      tap(240, 90);
      assertTrue(screen() instanceof LevelPickScreen);
      tap(100, 90);
      assertTrue(screen() instanceof GameScreen2);
      assertEquals(1, GameData.currentCol);
      back();
      assertTrue(screen() instanceof LevelPickScreen);
      back();
      assertTrue(screen() instanceof WorldSelectScreen);
   }

   @Test
   public void worldSixLaysItsElevenButtonsOutFourToALine() {
      startAtMenu();
      tap(100, 170);
      // World 6 is third across and second down: x = 90 + 2 * 150 = 390, y = 95 + 1 * 140 = 235.
      tap(390, 235);
      assertEquals(6, GameData.currentRow);
      List<?> buttons = (List<?>)field(screen(), "buttons");
      assertEquals(11, buttons.size());
      // Each row is a button index, then its x and y. Lines hold four buttons 115 apart from x =
      // 27, and lines are 100 apart from y = 16. So index 3 is at 27 + 3 * 115 = 372, and index
      // 10, the third on the third line, is at (27 + 2 * 115, 216) = (257, 216).
      int[][] expected = {{0, 27, 16}, {3, 372, 16}, {4, 27, 116}, {8, 27, 216}, {10, 257, 216}};
      for(int[] e : expected) {
         LevelButton button = (LevelButton)buttons.get(e[0]);
         assertEquals(e[1], button.x);
         assertEquals(e[2], button.y);
      }
   }

   @Test
   public void freePlayPlaysThePadTouched() {
      startAtMenu();
      tap(60, 130);
      // A bottom pad's background reaches from the pad's centre down to the frame's lower edge.
      assertEquals(activity.frameBuffer.getPixel(30, 280), activity.frameBuffer.getPixel(30, 318));
      int sounds = soundsPlayed();
      // A touch that hits no pad plays nothing.
      tap(240, 100);
      assertEquals(sounds, soundsPlayed());
      tap(60, 280);
      tap(240, 200);
      // The bottom pad and the pad at (240, 200) add one sound each.
      assertEquals(sounds + 2, soundsPlayed());
      back();
      assertTrue(screen() instanceof MainMenuScreen);
   }

   @Test
   public void creditsScrollUpAndBackReturnsToTheMenu() {
      GameData.complete = true;
      startAtMenu();
      tap(330, 240);
      // The credits' scrollY is a private float field.
      float top = (Float)field(screen(), "scrollY");
      advance(1);
      // The credits move up about 60 pixels per second; the tolerance of 3 allows for frame
      // timing.
      assertEquals(top - 60, (Float)field(screen(), "scrollY"), 3);
      back();
      assertTrue(screen() instanceof MainMenuScreen);
   }
}

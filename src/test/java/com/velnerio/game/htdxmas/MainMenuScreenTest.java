/*
 * Drives the main menu by tapping its buttons at frame-buffer points and checks which screen,
 * dialog, intent or toast follows. Each test starts from the menu through startAtMenu.
 */
package com.velnerio.game.htdxmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainMenuScreenTest extends GameTestSupport {
   @Test
   public void buttonsOpenTheirScreens() {
      startAtMenu();
      // The ad banner stays hidden while the menu shows.
      assertEquals(View.GONE, AdController.banner.getVisibility());
      // The career button opens world select with bestMode off; the burnout button at (180, 225)
      // opens it with bestMode on.
      tap(100, 170);
      assertTrue(screen() instanceof WorldSelectScreen);
      assertFalse(GameData.bestMode);
      back();
      assertTrue(screen() instanceof MainMenuScreen);
      tap(180, 225);
      assertTrue(screen() instanceof WorldSelectScreen);
      assertTrue(GameData.bestMode);
      back();
      // The free-play button opens GameScreen.
      tap(60, 130);
      assertTrue(screen() instanceof GameScreen);
      back();
      // This button opens the cross-promo list dialog that NavigationTest clicks through.
      tap(80, 235);
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertNotNull(dialog);
      assertTrue(dialog.isShowing());
      dialog.dismiss();
      assertTrue(screen() instanceof MainMenuScreen);
   }

   @Test
   public void replayCreditsOnlyOnceTheGameIsComplete() {
      startAtMenu();
      // While the game is not complete, the credits button does nothing.
      tap(330, 240);
      assertTrue(screen() instanceof MainMenuScreen);
      GameData.complete = true;
      tap(330, 240);
      assertTrue(screen() instanceof CreditsScreen);
   }

   @Test
   public void exitAndBackCloseTheGame() {
      startAtMenu();
      tap(380, 290);
      assertTrue(activity.isFinishing());
      // startAtMenu builds a new Activity, so the back-key check starts from a menu that has not
      // been closed.
      startAtMenu();
      back();
      assertTrue(activity.isFinishing());
   }

   @Test
   public void iconButtonsOpenTheirPagesOrToast() {
      startAtMenu();
      tap(440, 280);
      // Robolectric records started intents even when no app could handle them, so both links can
      // be read back here.
      assertEquals("http://www.facebook.com/ExampleGameStudio", shadowOf(activity).getNextStartedActivity().getDataString());
      tap(40, 280);
      assertEquals("market://details?id=com.velnerio.game.hitthedrums", shadowOf(activity).getNextStartedActivity().getDataString());
      // From here on, an intent with no handler throws ActivityNotFoundException, and the game
      // answers with a toast instead.
      shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
      tap(440, 280);
      assertEquals("Couldn't find appropriate application", ShadowToast.getTextOfLatestToast());
      tap(40, 280);
      assertEquals("Ooops! It seems that your device doesn't support Google Play :-/", ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void companionPackageUnlocksWorldFourOnce() {
      PackageInfo info = new PackageInfo();
      info.packageName = "com.velnerio.game.hitthedrums";
      // Makes a package with that name visible to the package manager before the game starts and
      // checks for it.
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
      startAtMenu();
      assertEquals("You have unlocked professional levels for installing Hit the Drums!", ShadowToast.getTextOfLatestToast());
      assertFalse(GameData.isRowLocked(4));
      tap(100, 170);
      back();
      // Going to world select and back to the menu does not show the unlock toast a second time.
      assertEquals(1, ShadowToast.shownToastCount());
   }
}

/*
 * Shows the logo while all shared assets load, then moves to the main menu. The first render call
 * draws the logo, then in one pass fills the static DrumAssets fields with images and sounds,
 * loads saved progress and the level list, and clears loading. update adds up frame time and
 * switches to MainMenuScreen only once loading is done and more than 4 seconds have passed since,
 * because elapsed is reset when loading ends. Touch and key input is fetched and ignored
 * throughout.
 */
package com.velnerio.game.htdxmas;

import java.util.ArrayList;

import com.a.a.platform.Graphics;
import com.a.a.platform.Graphics.PixelFormat;
import com.a.a.platform.Game;
import com.a.a.platform.Pixmap;
import com.a.a.platform.Screen;

public final class SplashScreen extends Screen {
   /**
    * Stays set until the one-time load in render has run. It stops the load from repeating and
    * holds back the switch in update.
    */
   boolean loading = true;
   Pixmap logoImage;
   float elapsed;

   public SplashScreen(Game game) {
      super(game);
      this.logoImage = game.getGraphics().loadPixmap("Graphics/Logo/gorn2.png", PixelFormat.ARGB4444);
      this.elapsed = 0.0F;
   }

   @Override
   public final void pause() {
      // As on the main menu, pause disposes the game rather than switching screens.
      this.game.dispose();
   }

   @Override
   public final void update(float deltaTime) {
      this.game.getInput().getTouchEvents();
      this.game.getInput().getKeyEvents();
      this.elapsed += deltaTime;
      // The loading test keeps the menu from opening before the assets exist. Because elapsed is
      // reset to 0 after loading, the logo stays up for more than 4 s past the end of the load,
      // however long the load took.
      if(this.elapsed > 4.0F && !this.loading) {
         this.game.setScreen(new MainMenuScreen(this.game));
      }

   }

   @Override
   public final void resume() {
   }

   @Override
   public final void render(float deltaTime) {
      // The logo is drawn before the blocking load that follows in the same call.
      this.game.getGraphics().drawPixmap(this.logoImage, 0, 0);
      if(this.loading) {
         Graphics graphics = this.game.getGraphics();
         AdController.setAdVisible(false);
         // Drum images come in idle and hit pairs for each of the seven pieces of kit 0.
         DrumAssets.BassDrumIdle = graphics.loadPixmap("Graphics/DrumSets/0/BassDrumPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.BassDrumHit = graphics.loadPixmap("Graphics/DrumSets/0/MarkupBassDrumPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.SnareIdle = graphics.loadPixmap("Graphics/DrumSets/0/SnareDrumPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.SnareHit = graphics.loadPixmap("Graphics/DrumSets/0/MarkupSnareDrumPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.HiHatIdle = graphics.loadPixmap("Graphics/DrumSets/0/HiHatPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.HiHatHit = graphics.loadPixmap("Graphics/DrumSets/0/MarkupHiHatPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.HiTomIdle = graphics.loadPixmap("Graphics/DrumSets/0/HiTomPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.HiTomHit = graphics.loadPixmap("Graphics/DrumSets/0/MarkupHiTomPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.MidTomIdle = graphics.loadPixmap("Graphics/DrumSets/0/MidTomPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.MidTomHit = graphics.loadPixmap("Graphics/DrumSets/0/MarkupMidTomPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.FloorTomIdle = graphics.loadPixmap("Graphics/DrumSets/0/FloorTomPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.FloorTomHit = graphics.loadPixmap("Graphics/DrumSets/0/MarkupFloorTomPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.CrashIdle = graphics.loadPixmap("Graphics/DrumSets/0/CrashPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.CrashHit = graphics.loadPixmap("Graphics/DrumSets/0/MarkupCrashPixmap.png", PixelFormat.ARGB4444);
         DrumAssets.hitMissedPixmap = graphics.loadPixmap("Graphics/HitIndicators/hitMissed.png", PixelFormat.ARGB4444);
         DrumAssets.hitOkPixmap = graphics.loadPixmap("Graphics/HitIndicators/hitOk.png", PixelFormat.ARGB4444);
         DrumAssets.hitGoodPixmap = graphics.loadPixmap("Graphics/HitIndicators/hitGood.png", PixelFormat.ARGB4444);
         DrumAssets.hitGreatPixmap = graphics.loadPixmap("Graphics/HitIndicators/hitGreat.png", PixelFormat.ARGB4444);
         DrumAssets.pregameBackdrop = graphics.loadPixmap("Graphics/Game/pregameBackgroundMask.png", PixelFormat.ARGB4444);
         DrumAssets.pregameOptionOne = graphics.loadPixmap("Graphics/Game/pregameFrame.png", PixelFormat.ARGB4444);
         DrumAssets.pregameOptionTwo = graphics.loadPixmap("Graphics/Game/pregamePlay.png", PixelFormat.ARGB4444);
         DrumAssets.pregamePreviewPixmap = graphics.loadPixmap("Graphics/Game/pregamePreview.png", PixelFormat.ARGB4444);
         DrumAssets.pauseBarPixmap = graphics.loadPixmap("Graphics/Pause/pause_bar_clear.png", PixelFormat.ARGB4444);
         DrumAssets.pauseButtonPixmap = graphics.loadPixmap("Graphics/Pause/pausebutton.png", PixelFormat.ARGB4444);
         DrumAssets.pauseBackPixmap = graphics.loadPixmap("Graphics/Pause/back.png", PixelFormat.ARGB4444);
         DrumAssets.pauseGridPixmap = graphics.loadPixmap("Graphics/Pause/grid.png", PixelFormat.ARGB4444);
         // pauseBackdrop is the same Pixmap object as pregameBackdrop rather than a second load,
         // so this line must come after that load.
         DrumAssets.pauseBackdrop = DrumAssets.pregameBackdrop;
         DrumAssets.pauseNextPixmap = graphics.loadPixmap("Graphics/Pause/next.png", PixelFormat.ARGB4444);
         DrumAssets.pauseRestartPixmap = graphics.loadPixmap("Graphics/Pause/restart.png", PixelFormat.ARGB4444);
         DrumAssets.failBarPixmap = graphics.loadPixmap("Graphics/Fail/failbar.png", PixelFormat.ARGB4444);
         DrumAssets.failBar2Pixmap = graphics.loadPixmap("Graphics/Fail/failbar2.png", PixelFormat.ARGB4444);
         DrumAssets.failRestartPixmap = graphics.loadPixmap("Graphics/Fail/restart.png", PixelFormat.ARGB4444);
         DrumAssets.failNextPixmap = graphics.loadPixmap("Graphics/Fail/next.png", PixelFormat.ARGB4444);
         DrumAssets.failGridPixmap = graphics.loadPixmap("Graphics/Fail/grid.png", PixelFormat.ARGB4444);
         DrumAssets.burnoutHighscoreBar = graphics.loadPixmap("Graphics/ScoreScreen/highscorebar_burnout.png", PixelFormat.ARGB4444);
         DrumAssets.careerHighscoreBar = graphics.loadPixmap("Graphics/ScoreScreen/highscorebar_career.png", PixelFormat.ARGB4444);
         DrumAssets.digitsPixmap = graphics.loadPixmap("Graphics/ScoreScreen/digits.png", PixelFormat.ARGB4444);
         DrumAssets.starOffPixmap = graphics.loadPixmap("Graphics/ScoreScreen/staroff.png", PixelFormat.ARGB4444);
         // LevelButton copies starOn and starOff from here into its static fields, so they must be
         // set before the level pick screen is built.
         DrumAssets.starOnPixmap = graphics.loadPixmap("Graphics/ScoreScreen/staron.png", PixelFormat.ARGB4444);
         DrumAssets.zeroPixmap = graphics.loadPixmap("Graphics/ScoreScreen/zero.png", PixelFormat.ARGB4444);
         
         // These aliases share the fail screen's next image and the pause screen's grid image, so
         // both loads must come first; any change to one of those Pixmaps shows in both places.
         DrumAssets.menuNextPixmap = DrumAssets.failNextPixmap;
         DrumAssets.menuGridPixmap = DrumAssets.pauseGridPixmap;
         
         DrumAssets.soundList = new ArrayList();

         // Three kits of seven sounds each give 21 entries, in the same order for every kit: bass,
         // snare, high tom, mid tom, floor tom, crash, hi-hat. Kit i's sound k lands at i * 7 + k;
         // for example, kit 2's snare is at 15.
         for(int i = 0; i <= 2; ++i) {
            DrumAssets.soundList.add(this.game.getAudio().newSound("Drums/" + i + "/BassDrumSound.ogg"));
            DrumAssets.soundList.add(this.game.getAudio().newSound("Drums/" + i + "/SnareDrumSound.ogg"));
            DrumAssets.soundList.add(this.game.getAudio().newSound("Drums/" + i + "/HiTomSound.ogg"));
            DrumAssets.soundList.add(this.game.getAudio().newSound("Drums/" + i + "/MidTomSound.ogg"));
            DrumAssets.soundList.add(this.game.getAudio().newSound("Drums/" + i + "/FloorTomSound.ogg"));
            DrumAssets.soundList.add(this.game.getAudio().newSound("Drums/" + i + "/CrashSound.ogg"));
            DrumAssets.soundList.add(this.game.getAudio().newSound("Drums/" + i + "/HiHatSound.ogg"));
         }

         // loadKit runs only after soundList holds all 21 sounds.
         DrumAssets.loadKit(0);
         
         DrumAssets.closedHiHatSound = this.game.getAudio().newSound("Drums/0/HiHatSound_Closed_Old.ogg");
         DrumAssets.menuSelectSound = this.game.getAudio().newSound("Music/menuSelect.ogg");
         DrumAssets.worldEnterSound = this.game.getAudio().newSound("Music/getIntoWorld.ogg");
         DrumAssets.spareSound = this.game.getAudio().newSound("Music/chosenLevel.ogg");
         
         // backgroundMusic stays null until LevelData.loadCurrent loads a level's music.
         DrumAssets.backgroundMusic = null;
         SaveManager.load(this.game.getFileIO());
         GameData.loadLevels(this.game);
         // Clearing the flag and resetting elapsed together start the 4-second countdown that
         // update checks.
         this.loading = false;
         this.elapsed = 0.0F;
      }

   }

   @Override
   public final void present() {
   }

   @Override
   public final void dispose() {
      // Only the logo is freed here; the DrumAssets fields this screen loaded are left alone
      // because other screens read them.
      this.logoImage.dispose();
   }
}

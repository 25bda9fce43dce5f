/*
 * Builds the main menu's eight buttons as anonymous Button2 subclasses, whose clicks set the play
 * mode, switch screens, exit or open outside links, and places them at fixed spots. update offers
 * touches to the buttons in a fixed order. The replay credits button only draws and takes touches
 * once GameData.complete is set. The constructor also grants a one-time unlock when a companion
 * package is installed. Menu music is rewound and played by present and stopped by resume, which
 * also saves progress.
 */
package com.velnerio.game.htdxmas;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

import com.a.a.platform.Game;
import com.a.a.platform.Graphics;
import com.a.a.platform.Graphics.PixelFormat;
import com.a.a.platform.Music;
import com.a.a.platform.Screen;
import com.a.a.platform.Input.TouchEvent;

public final class MainMenuScreen extends Screen {
   Music menuMusic = null;
   Button2 careerButton;
   Button2 burnoutButton;
   Button2 moreButton;
   Button2 exitButton;
   Button2 freePlayButton;
   Button2 replayCreditsButton;
   Button2 facebookButton;
   Button2 htdButton;

   public MainMenuScreen(Game game) {
      super(game);
      // The music is created here but only started by present.
      this.menuMusic = game.getAudio().newMusic("Music/menu.ogg");
      this.backdrop = game.getGraphics().loadPixmap("Graphics/MainMenu/mainMenu_background.png", PixelFormat.RGB565);
      // Ads are hidden on this screen; the level pick screen turns them back on.
      AdController.setAdVisible(false);
      // Career and burnout differ only in GameData.bestMode, which later picks the level files and
      // whether stars are drawn.
      this.careerButton = new Button2(game, "Graphics/MainMenu/career", false) {
         @Override
         public final void onClick() {
            DrumAssets.spareSound.play();
            GameData.bestMode = false;
            MainMenuScreen.this.game.setScreen(new WorldSelectScreen(MainMenuScreen.this.game));
         }
      };
      this.burnoutButton = new Button2(game, "Graphics/MainMenu/burnout", false) {
         @Override
         public final void onClick() {
            DrumAssets.spareSound.play();
            GameData.bestMode = true;
            MainMenuScreen.this.game.setScreen(new WorldSelectScreen(MainMenuScreen.this.game));
         }
      };
      this.moreButton = new Button2(game, "Graphics/MainMenu/more", false) {
         @Override
         public final void onClick() {
            DrumAssets.menuSelectSound.play();
            // Constructing the dialog is enough to show it.
            new CrossPromoDialog(MainMenuScreen.this.game);
         }
      };
      this.exitButton = new Button2(game, "Graphics/MainMenu/exit", false) {
         @Override
         public final void onClick() {
            // Exit goes through pause, which disposes the game.
            MainMenuScreen.this.pause();
         }
      };
      this.freePlayButton = new Button2(game, "Graphics/MainMenu/freeplay", false) {
         @Override
         public final void onClick() {
            DrumAssets.menuSelectSound.play();
            MainMenuScreen.this.game.setScreen(new GameScreen(MainMenuScreen.this.game));
         }
      };
      this.replayCreditsButton = new Button2(game, "Graphics/MainMenu/replayCredits", false) {
         @Override
         public final void onClick() {
            MainMenuScreen.this.game.setScreen(new CreditsScreen(MainMenuScreen.this.game));
         }
      };
      this.facebookButton = new Button2(game, "Graphics/MainMenu/fb", true) {
         // The game must be an Activity for this cast, which runs when the button is built.
         final Activity activity = (Activity)MainMenuScreen.this.game;

         @Override
         public final void onClick() {
            try {
               Intent e = new Intent("android.intent.action.VIEW");
               e.setData(Uri.parse("http://www.facebook.com/ExampleGameStudio"));
               this.activity.startActivity(e);
            } catch (ActivityNotFoundException ex) {
               // These clicks arrive through update rather than a dialog callback, so the toast is
               // posted to the UI thread.
               this.activity.runOnUiThread(new Runnable() {
                  @Override
                  public final void run() {
                     AdController.showToast("Couldn\'t find appropriate application");
                  }
               });
            }

         }
      };
      this.htdButton = new Button2(game, "Graphics/MainMenu/htd", true) {
         final Activity activity = (Activity)MainMenuScreen.this.game;

         @Override
         public final void onClick() {
            try {
               // This is the same store page as the first cross-promotion entry, and the same
               // package the constructor checks for the unlock.
               Intent e = new Intent("android.intent.action.VIEW");
               e.setData(Uri.parse("market://details?id=com.velnerio.game.hitthedrums"));
               this.activity.startActivity(e);
            } catch (ActivityNotFoundException ex) {
               this.activity.runOnUiThread(new Runnable() {
                  @Override
                  public final void run() {
                     AdController.showToast("Ooops! It seems that your device doesn\'t support Google Play :-/");
                  }
               });
            }

         }
      };
      this.careerButton.setPosition(68, 155);
      this.burnoutButton.setPosition(122, 208);
      this.freePlayButton.setPosition(29, 114);
      this.moreButton.setPosition(59, 221);
      this.replayCreditsButton.setPosition(278, 223);
      this.facebookButton.setPosition(418, 257);
      this.htdButton.setPosition(19, 259);
      this.exitButton.setPosition(364, 274);
      // This runs at most once while GameData.paused is false. When the companion package is
      // installed, it sets the flag, calls unlockRow(4) and shows the unlock toast.
      if(!GameData.paused && this.isPackageInstalled("com.velnerio.game.hitthedrums")) {
         GameData.paused = true;
         GameData.unlockRow(4);
         AdController.showToast("You have unlocked professional levels for installing Hit the Drums!");
      }

   }

   /**
    * Returns true when the package manager knows the name. Only NameNotFoundException decides the
    * answer, so the info flag passed does not affect the result.
    */
   private boolean isPackageInstalled(String packagename) {
      Context ctx = (Context)this.game;

      try {
         PackageManager pm = ctx.getPackageManager();
         pm.getPackageInfo(packagename, 1);
         return true;
      } catch (PackageManager.NameNotFoundException e) {
         return false;
      }
   }

   @Override
   public final void pause() {
      // Leaving this screen through pause disposes the game itself rather than switching to
      // another screen.
      this.game.dispose();
   }

   @Override
   public final void update(float deltaTime) {
      List events = this.game.getInput().getTouchEvents();
      this.game.getInput().getKeyEvents();
      int len = events.size();

      // The checks run in a fixed priority order, with career tried first. The first button that
      // takes a touch ends the loop, so neither the other buttons nor later touches in the batch
      // see it.
      for(int i = 0; i < len; ++i) {
         TouchEvent event = (TouchEvent)events.get(i);
         if(this.careerButton.handleTouch(event)) {
            break;
         }

         if(this.burnoutButton.handleTouch(event)) {
            break;
         }

         if(this.moreButton.handleTouch(event)) {
            break;
         }

         if(this.exitButton.handleTouch(event)) {
            break;
         }

         if(this.freePlayButton.handleTouch(event)) {
            break;
         }

         if(this.htdButton.handleTouch(event)) {
            break;
         }

         if(this.facebookButton.handleTouch(event)) {
            break;
         }

         // The credits button is checked only after completion, matching render, so it is both
         // invisible and inert until then.
         if(GameData.complete && this.replayCreditsButton.handleTouch(event)) {
            break;
         }
      }

   }

   @Override
   public final void resume() {
      // Each resume stops the music as well as writing the save, so playback only continues after
      // a later present call.
      this.menuMusic.stop();
      SaveManager.save(this.game.getFileIO());
   }

   @Override
   public final void render(float deltaTime) {
      Graphics g = this.game.getGraphics();
      g.drawPixmap(this.backdrop, 0, 0);
      this.careerButton.draw();
      this.burnoutButton.draw();
      this.moreButton.draw();
      this.exitButton.draw();
      this.freePlayButton.draw();
      this.facebookButton.draw();
      this.htdButton.draw();
      if(GameData.complete) {
         this.replayCreditsButton.draw();
      }

   }

   @Override
   public final void present() {
      // Each present rewinds before playing, so the music starts from the beginning every time.
      this.menuMusic.seekToStart();
      this.menuMusic.play();
   }

   @Override
   public final void dispose() {
      // Every button is disposed, including the credits one that may never have been shown, and
      // then the backdrop and the music.
      this.careerButton.dispose();
      this.burnoutButton.dispose();
      this.moreButton.dispose();
      this.exitButton.dispose();
      this.facebookButton.dispose();
      this.htdButton.dispose();
      this.freePlayButton.dispose();
      this.replayCreditsButton.dispose();
      this.backdrop.dispose();
      this.menuMusic.dispose();
   }
}

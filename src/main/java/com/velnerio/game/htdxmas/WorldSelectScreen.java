/*
 * Builds six button subclasses. For an unlocked world, each onClick plays the enter sound, stores
 * the world in GameData.currentRow and opens LevelPickScreen. render draws the buttons over the
 * backdrop with the lock overlay. Back, through pause, returns to MainMenuScreen.
 */
package com.velnerio.game.htdxmas;

import java.util.List;

import com.a.a.platform.Game;
import com.a.a.platform.Graphics.PixelFormat;
import com.a.a.platform.Input.TouchEvent;
import com.a.a.platform.Pixmap;
import com.a.a.platform.Screen;

/**
 * One button per world, three per line. GameData.isRowLocked returns true for a locked world,
 * which shows the lock mask and does not open.
 */
public final class WorldSelectScreen extends Screen {
   private static final int WORLDS = 6;
   private final Button2[] buttons = new Button2[WORLDS];
   private final Pixmap lockMask;

   public WorldSelectScreen(Game game) {
      super(game);
      this.backdrop = game.getGraphics().loadPixmap("Graphics/WorldSelect/worldSelectBackground.png", PixelFormat.RGB565);
      this.lockMask = game.getGraphics().loadPixmap("Graphics/LevelPick/lockMask.png", PixelFormat.ARGB4444);
      AdController.setAdVisible(true);
      AdController.setAdAlignment(9);
      for(int i = 0; i < WORLDS; ++i) {
         // Worlds are numbered from 1, matching GameData.currentRow and isRowLocked.
         final int world = i + 1;
         this.buttons[i] = new Button2(game, "Graphics/WorldSelect/w" + world, true) {
            @Override
            public final void onClick() {
               if(!GameData.isRowLocked(world)) {
                  DrumAssets.worldEnterSound.play();
                  GameData.currentRow = world;
                  this.game.setScreen(new LevelPickScreen(this.game));
               }
            }
         };
         // Lays out three columns 150 apart and rows 140 apart, so world 5 (i 4) sits at 180, 180.
         this.buttons[i].setPosition(30 + i % 3 * 150, 40 + i / 3 * 140);
      }
   }

   @Override
   public final void pause() {
      this.game.setScreen(new MainMenuScreen(this.game));
   }

   @Override
   public final void update(float deltaTime) {
      // Key events are drained so they are not handed on to the next screen that reads keys.
      this.game.getInput().getKeyEvents();
      List<TouchEvent> events = this.game.getInput().getTouchEvents();
      for(int i = 0; i < events.size(); ++i) {
         for(int j = 0; j < WORLDS; ++j) {
            if(this.buttons[j].handleTouch(events.get(i))) {
               // Stops at the first button that takes a touch, since its click may already have
               // replaced this screen. Any later events in the list are dropped.
               return;
            }
         }
      }
   }

   @Override
   public final void render(float deltaTime) {
      this.game.getGraphics().drawPixmap(this.backdrop, 0, 0);
      for(int i = 0; i < WORLDS; ++i) {
         this.buttons[i].draw();
         if(GameData.isRowLocked(i + 1)) {
            // The mask is drawn 9 pixels left of and 10 above the button, over its image.
            this.game.getGraphics().drawPixmap(this.lockMask, this.buttons[i].x - 9, this.buttons[i].y - 10);
         }
      }
   }

   @Override
   public final void resume() {
   }

   @Override
   public final void present() {
   }

   @Override
   public final void dispose() {
   }
}

/*
 * Shows the level buttons of the current world over a backdrop and forwards touches to them; the
 * buttons themselves start levels. World 6 uses its own grid, and any other world takes its button
 * count from GameData.columnCounts. Pausing returns to the world select screen.
 */
package com.velnerio.game.htdxmas;

import java.util.ArrayList;
import java.util.List;

import com.a.a.platform.Game;
import com.a.a.platform.Graphics.PixelFormat;
import com.a.a.platform.Screen;
import com.a.a.platform.Input.TouchEvent;

public final class LevelPickScreen extends Screen {
   private List buttons;

   public LevelPickScreen(Game game) {
      super(game);
      this.backdrop = game.getGraphics().loadPixmap("Graphics/LevelPick/levelPickBackground.png", PixelFormat.ARGB4444);
      AdController.setAdVisible(true);
      AdController.setAdAlignment(9);
      int y;
      // Row 6 has its own layout of 11 buttons, up to four per line. x restarts at 27 and steps by
      // 115, and y starts at 16 and steps by 100. Every other row uses buildButtons.
      if(GameData.currentRow == 6) {
         this.buttons = new ArrayList();
         int lastY = -84;
         int x = 27;

         for(int i = 0; i < 11; ++i) {
            LevelButton button = new LevelButton(game, "Graphics/LevelPick/w" + GameData.currentRow + "_l" + (i + 1), i + 1);
            // For example, button 5 (i 4) starts the second line at (27, 116), and button 2 sits
            // at (142, 16).
            if(i % 4 == 0) {
               y = lastY + 100;
               x = 27;
            } else {
               x += 115;
               y = lastY;
            }

            button.setPosition(x, y);
            this.buttons.add(button);
            lastY = y;
         }
      } else {
         this.buildButtons();
      }

   }

   private void buildButtons() {
      this.buttons = new ArrayList();
      int y = -115;
      int x = 55;

      // Rows are 1-based, so world 1 reads columnCounts[0]. Three buttons share a line at x 47,
      // 191 and 335, and each new line moves down 149, giving y 34, 183, 332. The starting x of 55
      // is always replaced at i 0.
      for(int i = 0; i < GameData.columnCounts[GameData.currentRow - 1]; ++i) {
         LevelButton button = new LevelButton(this.game, "Graphics/LevelPick/w" + GameData.currentRow + "_l" + (i + 1), i + 1);
         if(i % 3 == 0) {
            y += 149;
            x = 47;
         } else {
            x += 144;
         }

         button.setPosition(x, y);
         this.buttons.add(button);
      }

   }

   @Override
   public final void pause() {
      this.game.setScreen(new WorldSelectScreen(this.game));
   }

   @Override
   public final void update(float deltaTime) {
      // Key events are fetched and ignored.
      this.game.getInput().getKeyEvents();
      List events = this.game.getInput().getTouchEvents();
      int eventCount = events.size();

      for(int i = 0; i < eventCount; ++i) {
         TouchEvent event = (TouchEvent)events.get(i);
         int trackCount = this.buttons.size();

         for(int j = 0; j < trackCount; ++j) {
            LevelButton button = (LevelButton)this.buttons.get(j);
            // The first button that takes a touch ends the update, so later touches in the same
            // batch are not handled. The click may already have replaced this screen.
            if(button.handleTouch(event)) {
               return;
            }
         }
      }

   }

   @Override
   public final void resume() {
   }

   @Override
   public final void render(float deltaTime) {
      this.game.getGraphics().drawPixmap(this.backdrop, 0, 0);
      int trackCount = this.buttons.size();

      for(int i = 0; i < trackCount; ++i) {
         LevelButton level = (LevelButton)this.buttons.get(i);
         level.draw();
      }

   }

   @Override
   public final void present() {
   }

   @Override
   public final void dispose() {
   }
}

/*
 * A level tile that draws its earned stars, adds a lock image for locked levels, and starts the
 * level on click. The star and lock images are static and set once on first use, so all buttons
 * share them. The star images are copied from DrumAssets, which must load them before the first
 * button is built.
 */
package com.velnerio.game.htdxmas;

import com.a.a.platform.Game;
import com.a.a.platform.Graphics.PixelFormat;
import com.a.a.platform.Pixmap;

public final class LevelButton extends Button2 {
   private int levelNumber;
   static Pixmap starOn = null;
   static Pixmap starOff = null;
   ImageStack stars;
   int starCount;
   static Pixmap lockMask = null;

   public LevelButton(Game game, String base, int number) {
      super(game, base, true);
      this.levelNumber = number;
      if(starOn == null) {
         starOn = DrumAssets.starOnPixmap;
      }

      if(starOff == null) {
         starOff = DrumAssets.starOffPixmap;
      }

      if(lockMask == null) {
         lockMask = this.graphics.loadPixmap("Graphics/LevelPick/lockMask.png", PixelFormat.ARGB4444);
      }

      this.stars = new ImageStack(this.graphics);
      this.stars.setImages(starOn, starOff);
      int xPos = this.x;
      int yPos = this.y;
      this.stars.setOrigin(xPos, yPos);
      // As on the score screen: one star for a passed level, two above 0.5 and three above 0.7.
      float progress = GameData.progress(GameData.currentRow, number);
      // The tests are strict, so progress of exactly 0.7 earns two stars and exactly 0.5 earns
      // one. The count is fixed when the button is built.
      this.starCount = progress > 0.7F ? 3 : progress > 0.5F ? 2 : progress > 0 ? 1 : 0;
      this.stars.draw(this.starCount);
   }

   @Override
   public final void onClick() {
      if(!GameData.isLocked(this.levelNumber)) {
         DrumAssets.spareSound.play();
         GameData.currentCol = this.levelNumber;
         this.game.setScreen(new GameScreen2(this.game));
      }

   }

   @Override
   public final void setPosition(int x, int y) {
      super.setPosition(x, y);
      // Centres the star strip under the button and shifts it 9 to the left: a 120-wide button at
      // x 47 with a 60-wide strip gives 47 + 60 - 30 - 9 = 68.
      int xPos = x + this.getWidth() / 2 - this.stars.extent / 2 - 9;
      int yPos = y + this.getHeight() - 17;
      this.stars.setOrigin(xPos, yPos);
   }

   @Override
   public final void draw() {
      super.draw();
      // The earned stars are drawn only when bestMode is off.
      if(!GameData.bestMode) {
         this.stars.draw(this.starCount);
      }

      if(GameData.isLocked(this.levelNumber)) {
         this.graphics.drawPixmap(lockMask, this.x - 14, this.y - 10);
      }

   }
}

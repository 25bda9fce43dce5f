/*
 * Couples one or two images with a rectangle at x, y. Screens feed it touch events through
 * handleTouch, which sets the pressed flag that draw reads. On a release inside, handleTouch calls
 * onClick, which subclasses override.
 */
package com.velnerio.game.htdxmas;

import com.a.a.platform.Game;
import com.a.a.platform.Graphics;
import com.a.a.platform.Graphics.PixelFormat;
import com.a.a.platform.Input.TouchEvent;
import com.a.a.platform.Pixmap;

/**
 * A touchable image. Built from a base path it loads base.png, and unless singleImage is set also
 * base_pressed.png, drawn while a touch is down on it. A touch up inside it runs onClick.
 */
public class Button2 {
   protected final Game game;
   protected final Graphics graphics;
   public int x = 0;
   public int y = 0;
   Pixmap image;
   Pixmap pressedImage;
   final boolean singleImage;
   boolean pressed = false;

   public Button2(Game game, String base, boolean singleImage) {
      this.game = game;
      this.graphics = game.getGraphics();
      this.singleImage = singleImage;
      // AndroidGraphics decodes ARGB4444 as ARGB_8888.
      this.image = this.graphics.loadPixmap(base + ".png", PixelFormat.ARGB4444);
      if(!singleImage) {
         this.pressedImage = this.graphics.loadPixmap(base + "_pressed.png", PixelFormat.ARGB4444);
      }
   }

   /**
    * Uses the given pixmap as the only image. dispose still disposes it, so it must not be shared
    * with anything that draws it later.
    */
   public Button2(Game game, Pixmap image) {
      this.game = game;
      this.graphics = game.getGraphics();
      this.singleImage = true;
      this.image = image;
   }

   public int getWidth() {
      return this.image.getWidth();
   }

   public int getHeight() {
      return this.image.getHeight();
   }

   public void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   /**
    * Returns true when the touch is on the button: a touch down presses it, a touch up clicks it.
    */
   public boolean handleTouch(TouchEvent event) {
      // The bounds are half-open: with x 30 and width 100, touch x 129 hits and 130 misses. A
      // touch outside also clears pressed, so a release elsewhere does not click.
      if(event.x < this.x || event.x >= this.x + this.getWidth() || event.y < this.y || event.y >= this.y + this.getHeight()) {
         this.pressed = false;
         return false;
      }
      if(event.type == TouchEvent.TOUCH_DOWN) {
         this.pressed = true;
         return true;
      }
      if(event.type == TouchEvent.TOUCH_UP) {
         this.pressed = false;
         this.onClick();
         return true;
      }
      return false;
   }

   public void draw() {
      // The hit area's size comes from image, so it stays the same even while the pressed image is
      // shown.
      this.graphics.drawPixmap(this.pressed && !this.singleImage ? this.pressedImage : this.image, this.x, this.y);
   }

   public void dispose() {
      this.image.dispose();
      if(!this.singleImage) {
         this.pressedImage.dispose();
      }
   }

   public void onClick() {
   }
}

/*
 * Caches two images and an origin, then draws them as a gauge whose filled count is passed to each
 * draw.
 */
package com.velnerio.game.htdxmas;

import com.a.a.platform.Graphics;
import com.a.a.platform.Pixmap;

/**
 * A row of three images side by side from the origin: the first n drawn with the on image, the
 * rest with the off image.
 */
public final class ImageStack {
   private static final int COUNT = 3;
   private final Graphics graphics;
   private Pixmap on;
   private Pixmap off;
   private int x;
   private int y;
   public int extent = 0;

   public ImageStack(Graphics graphics) {
      this.graphics = graphics;
   }

   public final void setImages(Pixmap on, Pixmap off) {
      this.on = on;
      this.off = off;
      // Spacing uses the on image's width, so at 20 pixels the extent is 60. setImages must come
      // before draw.
      this.extent = COUNT * on.getWidth();
   }

   public final void setOrigin(int x, int y) {
      this.x = x;
      this.y = y;
   }

   /**
    * An n of 0 or less draws every image off, and 3 or more draws every image on.
    */
   public final void draw(int n) {
      for(int i = 0; i < COUNT; ++i) {
         this.graphics.drawPixmap(i < n ? this.on : this.off, this.x + i * this.on.getWidth(), this.y);
      }
   }
}

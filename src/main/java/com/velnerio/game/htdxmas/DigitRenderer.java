/*
 * Draws digit strings right-aligned from a strip image that holds the ten digits side by side, one
 * glyph per tenth of its width.
 */
package com.velnerio.game.htdxmas;

import com.a.a.platform.Graphics;
import com.a.a.platform.Pixmap;

public final class DigitRenderer {
   Graphics graphics;
   Pixmap digits;
   int digitWidth = 0;
   int digitHeight;

   public DigitRenderer(Graphics graphics, Pixmap digits) {
      this.graphics = graphics;
      this.digits = digits;
      this.digitWidth = this.digits.getWidth() / 10;
      this.digitHeight = this.digits.getHeight() + 1;
   }

   public final void drawText(String text, int x, int y) {
      int len = text.length();
      int x1 = x;

      // Walks right to left from x: with 20-wide glyphs, "42" puts '2' at x-20 and '4' at x-40,
      // and a space moves two widths.
      for(int i = len - 1; i >= 0; --i) {
         x1 -= this.digitWidth;
         char character = text.charAt(i);
         if(character == ' ') {
            x1 -= this.digitWidth;
         } else {
            int offsetX = (character - '0') * this.digitWidth;
            this.graphics.drawRegion(this.digits, x1, y, offsetX, this.digitWidth, this.digitHeight);
         }
      }

   }
}

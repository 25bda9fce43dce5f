/*
 * Holds a decoded Bitmap behind the Pixmap interface. The field is package-visible so
 * AndroidGraphics can draw it directly.
 */
package com.a.a.platform;

import android.graphics.Bitmap;

public final class AndroidPixmap implements Pixmap {
    final Bitmap bitmap;

    public AndroidPixmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void dispose() {
        // A recycled bitmap cannot be drawn again.
        bitmap.recycle();
    }
}

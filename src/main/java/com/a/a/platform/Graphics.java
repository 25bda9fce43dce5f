/*
 * Loads pixmaps in a chosen pixel format and draws them at integer positions: opaque, with an
 * alpha value, as a source region, or clipped to a width.
 */
package com.a.a.platform;

public interface Graphics {
    public static enum PixelFormat {
        ARGB8888, ARGB4444, RGB565
    }

    public Pixmap loadPixmap(String filename, PixelFormat format);
    public void clear();
    public void drawPixmapAlpha(Pixmap pixmap, int x, int y, int alpha);
    public void drawPixmap(Pixmap pixmap, int x, int y);
    void drawRegion(Pixmap pixmap, int x, int y, int srcX, int srcWidth, int srcHeight);
    public void drawPixmapClipped(Pixmap pixmap, int x, int y, int width);
    public int getWidth();
    public int getHeight();
}

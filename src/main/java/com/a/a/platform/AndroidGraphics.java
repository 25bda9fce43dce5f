/*
 * Implements drawing over one Canvas bound to the frame buffer, so every draw call lands in that
 * bitmap, and GameActivity's view then scales it onto the screen. loadPixmap decodes assets into
 * AndroidPixmaps. Every draw method casts its pixmap back to AndroidPixmap, so only pixmaps made
 * here can be drawn. One Paint and two Rects are reused across calls instead of being allocated
 * per draw.
 */
package com.a.a.platform;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the frame buffer with a Canvas; pixmaps are decoded from the assets.
 */
public final class AndroidGraphics implements Graphics {
    private final AssetManager assets;
    private final Bitmap frameBuffer;
    private final Canvas canvas;
    private final Paint paint = new Paint();
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Pixmap loadPixmap(String filename, PixelFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only RGB565 gets a 16-bit config. Every other format, ARGB4444 included, decodes as
        // ARGB_8888.
        options.inPreferredConfig = format == PixelFormat.RGB565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        InputStream in = null;
        try {
            in = assets.open(filename);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for data it cannot decode instead of throwing, so that
            // case is turned into the same failure as a read error.
            if (bitmap == null) {
                throw new RuntimeException("Couldn't load pixmap from asset '" + filename + "'");
            }
            return new AndroidPixmap(bitmap);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load pixmap from asset '" + filename + "'", e);
        } finally {
            if (in != null) {
                try {
                    // A close failure is ignored, since by then the bitmap is decoded or the load
                    // has already failed.
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void clear() {
        canvas.drawColor(Color.BLACK);
    }

    @Override
    public void drawPixmapAlpha(Pixmap pixmap, int x, int y, int alpha) {
        // Clamps to the Paint range, so 300 draws opaque and -5 draws nothing. It then restores
        // 255 so the shared Paint goes back to opaque.
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, paint);
        paint.setAlpha(255);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y) {
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    /**
     * Draws the srcWidth x srcHeight region at (srcX, 0) of the pixmap at (x, y), as DigitRenderer
     * passes it.
     */
    @Override
    public void drawRegion(Pixmap pixmap, int x, int y, int srcX, int srcWidth, int srcHeight) {
        // Both rects have the same width and height, so nothing is scaled. For example, srcX 20,
        // width 10 and height 16 drawn at (100, 50) copies (20,0)-(30,16) to (100,50)-(110,66).
        srcRect.set(srcX, 0, srcX + srcWidth, srcHeight);
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
    }

    /**
     * Draws the left width pixels of the pixmap.
     */
    @Override
    public void drawPixmapClipped(Pixmap pixmap, int x, int y, int width) {
        drawRegion(pixmap, x, y, 0, width, pixmap.getHeight());
    }

    @Override
    public int getWidth() {
        return frameBuffer.getWidth();
    }

    @Override
    public int getHeight() {
        return frameBuffer.getHeight();
    }
}

/*
 * Slides a row of images leftward across a fixed background until the leftmost one stops at x 59,
 * then reports completion. start resets the row to x 480 and decides whether the extra image is
 * shown. update moves offsetX by slideSpeed times deltaTime and clamps it. draw places every image
 * relative to offsetX, so they all move together. Callers drive update and draw each frame and
 * poll isFinished.
 */
package com.a.a.animation;

import com.a.a.platform.Graphics;
import com.a.a.platform.Pixmap;

public final class BonusAnimation {
    final float minOffset;
    final float initialScale;
    final float slideSpeed;
    final float offsetToD;
    final float offsetToC;
    final float offsetToExtra;
    final float offsetToB;
    Pixmap background;
    Pixmap slideA;
    Pixmap slideB;
    Pixmap slideC;
    Pixmap slideD;
    Pixmap extraImage;
    float offsetX;
    boolean finished;
    boolean hasExtra;
    Graphics renderer;

    public BonusAnimation(Graphics renderer, Pixmap background, Pixmap slideA, 
                          Pixmap slideB, Pixmap extraImage, Pixmap slideC, Pixmap slideD) {
        this.renderer = renderer;
        this.background = background;
        this.slideA = slideA;
        this.slideB = slideB;
        this.extraImage = extraImage;
        this.slideC = slideC;
        this.slideD = slideD;
        
        this.minOffset = 59.0F;
        this.initialScale = 0.5F;
        // Negative so offsetX shrinks; the 421 units from 480 down to 59 take 0.5 of deltaTime's
        // unit at this speed (421 / 842).
        this.slideSpeed = -842.0F;
        this.offsetToD = 134.0F;
        this.offsetToC = 195.0F;
        this.offsetToExtra = 265.0F;
        this.offsetToB = 365.0F;
        
        offsetX = 480.0F;
        finished = false;
    }

    public final void draw() {
        renderer.drawPixmap(background, 0, 0);
        renderer.drawPixmap(slideA, (int)offsetX, 169);
        renderer.drawPixmap(slideB, (int)(offsetX + offsetToB), 220);
        if (hasExtra) {
            renderer.drawPixmap(extraImage, (int)(offsetX + offsetToExtra), 212);
        }
        renderer.drawPixmap(slideC, (int)(offsetX + offsetToC), 212);
        renderer.drawPixmap(slideD, (int)(offsetX + offsetToD), 212);
    }

    public final void update(float deltaTime) {
        offsetX = offsetX + slideSpeed * deltaTime;
        // Clamping keeps the last frame exactly at minOffset when a large step overshoots, e.g.
        // offsetX 100 with deltaTime 0.1 gives 15.8, which is reset to 59.
        if (offsetX < minOffset) {
            offsetX = minOffset;
            finished = true;
        }
    }

    public final void start(boolean hasExtra) {
        offsetX = 480.0F;
        finished = false;
        this.hasExtra = hasExtra;
    }

    public final boolean isFinished() {
        return finished;
    }
}

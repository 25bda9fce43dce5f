/*
 * Fades a background, a win or lose label and two or three side labels in together, from
 * transparent to opaque. start picks the label set and y positions from the won flag and resets
 * alpha. update raises alpha by deltaTime until it reaches maxAlpha, then sets finished. draw
 * turns alpha into one 0–255 value shared by every pixmap.
 */
package com.a.a.animation;

import com.a.a.platform.Graphics;
import com.a.a.platform.Pixmap;

public final class IntroAnimation {
    final float maxAlpha;
    Graphics renderer;
    Pixmap background;
    Pixmap winLabel;
    Pixmap loseLabel;
    Pixmap labelA;
    Pixmap labelB;
    Pixmap labelC;
    Pixmap currentLabel;
    int labelAY;
    int labelBY;
    int labelCY;
    float alpha;
    int offsetY;
    boolean finished;
    boolean won;

    public IntroAnimation(Graphics renderer, Pixmap background, Pixmap winLabel, Pixmap loseLabel, Pixmap labelA, Pixmap labelC, Pixmap labelB) {
        maxAlpha = 1.0F;
        this.renderer = renderer;
        this.background = background;
        this.winLabel = winLabel;
        this.loseLabel = loseLabel;
        this.labelA = labelA;
        this.labelC = labelC;
        this.labelB = labelB;
        alpha = 0.0F;
        offsetY = 0;
        finished = false;
    }

    public final void draw() {
        // alpha is scaled to 0–255 and clamped at both ends, e.g. alpha 0.4 gives 102.
        int i = (int)((255F * alpha) / maxAlpha);
        i = i >= 0 ? i : 0;
        i = i <= 255 ? i : 255;
        renderer.drawPixmapAlpha(background, 0, 0, i);
        renderer.drawPixmapAlpha(currentLabel, -5, offsetY, i);
        renderer.drawPixmapAlpha(labelA, 383, labelAY, i);
        renderer.drawPixmapAlpha(labelB, 383, labelBY, i);
        // labelC is drawn only after a loss, and the loss branch of start is also the only place
        // that sets labelCY.
        if (!won) {
            renderer.drawPixmapAlpha(labelC, 383, labelCY, i);
        }
    }

    public final void update(float deltaTime) {
        if (!finished) {
            // With maxAlpha at 1.0 the fade lasts one unit of deltaTime.
            alpha = alpha + 1.0F * deltaTime;
            if (alpha > maxAlpha) {
                alpha = maxAlpha;
                finished = true;
            }
        }
    }

    public final void start(boolean won) {
        alpha = 0.0F;
        finished = false;
        this.won = won;
        if (won) {
            offsetY = 19;
            currentLabel = winLabel;
            labelAY = 176;
            labelBY = 133;
        } else {
            offsetY = 0;
            currentLabel = loseLabel;
            labelAY = 85;
            labelBY = 190;
            labelCY = 140;
        }
    }

    public final boolean isFinished() {
        return finished;
    }
}

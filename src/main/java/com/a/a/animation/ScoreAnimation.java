/*
 * Plays a two-stage results panel. First the backdrop, background, empty stars and markers fade in
 * over drawDuration. Then six numbers count up from zero over scoreDuration while the row images
 * fade in and gold stars appear. setScores supplies the targets; start chooses the background, row
 * layout and star thresholds and enters DrawingFrame. update steps through Phase, resetting
 * elapsed between stages, and draw does nothing before start.
 */
package com.a.a.animation;

import com.a.a.platform.Graphics;
import com.a.a.platform.Pixmap;
import com.velnerio.game.htdxmas.DigitRenderer;
import com.velnerio.game.htdxmas.DrumAssets;

public final class ScoreAnimation {
    final float drawDuration;
    final float scoreDuration;
    Pixmap backgroundA;
    Pixmap backgroundB;
    Pixmap currentBackground;
    Pixmap rowAImage;
    Pixmap rowBImage;
    Pixmap rowCImage;
    int rowAY;
    int rowBY;
    int rowCY;
    DigitRenderer textRenderer;
    Pixmap marker;
    Pixmap emptyStar;
    Pixmap goldStar;
    boolean hasRowB;
    boolean bonusHidden;
    Phase phase;
    float elapsed;
    float score1;
    float score2;
    float score3;
    float score4;
    float score5;
    float score6;
    float progress1;
    float progress2;
    Graphics renderer;

    public ScoreAnimation(Graphics renderer, Pixmap backgroundA, Pixmap backgroundB, 
                         Pixmap rowAImage, Pixmap rowBImage, Pixmap rowCImage, 
                         Pixmap digitSheet, Pixmap marker, Pixmap emptyStar, Pixmap goldStar) {
        this.drawDuration = 1.0F;
        this.scoreDuration = 2.0F;
        
        this.renderer = renderer;
        this.backgroundA = backgroundA;
        this.backgroundB = backgroundB;
        this.rowAImage = rowAImage;
        this.rowBImage = rowBImage;
        this.rowCImage = rowCImage;
        this.marker = marker;
        this.emptyStar = emptyStar;
        this.goldStar = goldStar;
        
        elapsed = 0.0F;
        phase = Phase.NotStarted;
        textRenderer = new DigitRenderer(renderer, digitSheet);
    }

    public final void draw() {
        if (phase == Phase.NotStarted) {
            return;
        }
        int i = 255;
        // j is the row-image alpha: 0 in the frame stage, and in the score stage the fraction
        // elapsed/scoreDuration scaled to 255, e.g. 1.0 of 2.0 gives 127.
        int j = (int)(elapsed / scoreDuration * 255F);
        if (phase == Phase.DrawingFrame) {
            // update resets elapsed once it passes drawDuration, so this fade-in value stays
            // within 0–255.
            i = (int)(elapsed / drawDuration * 255F);
            j = 0;
        }
        if (j > 255) {
            j = 255;
        }
        renderer.drawPixmapAlpha(DrumAssets.pauseBackdrop, 0, 0, i);
        renderer.drawPixmapAlpha(currentBackground, 0, 0, i);
        renderer.drawPixmapAlpha(rowAImage, 412, rowAY, j);
        if (hasRowB) {
            renderer.drawPixmapAlpha(rowBImage, 412, rowBY, j);
        }
        renderer.drawPixmapAlpha(rowCImage, 412, rowCY, j);
        // Two rows of three empty star slots; bonusHidden also switches the background to
        // backgroundB.
        if (!bonusHidden) {
            renderer.drawPixmapAlpha(emptyStar, 333, 85, i);
            renderer.drawPixmapAlpha(emptyStar, 347, 85, i);
            renderer.drawPixmapAlpha(emptyStar, 361, 85, i);
            renderer.drawPixmapAlpha(emptyStar, 333, 106, i);
            renderer.drawPixmapAlpha(emptyStar, 347, 106, i);
            renderer.drawPixmapAlpha(emptyStar, 361, 106, i);
        }
        // Markers sit near the six number positions used in the next stage.
        if (phase == Phase.DrawingFrame) {
            renderer.drawPixmapAlpha(marker, 323, 92, i);
            renderer.drawPixmapAlpha(marker, 323, 111, i);
            renderer.drawPixmapAlpha(marker, 301, 138, i);
            renderer.drawPixmapAlpha(marker, 301, 162, i);
            renderer.drawPixmapAlpha(marker, 301, 185, i);
            renderer.drawPixmapAlpha(marker, 301, 206, i);
        }
        if (phase == Phase.DrawingScores || phase == Phase.Finished) {
            // f runs from 0 to 1 and scales each number, e.g. score 300 at f 0.25 shows 75; once
            // Finished, elapsed is held at scoreDuration so the full totals stay on screen.
            float f = elapsed / scoreDuration;
            int shown1 = (int)(score1 * f);
            int shown2 = (int)(score2 * f);
            int shown3 = (int)(score3 * f);
            int shown4 = (int)(score4 * f);
            int shown5 = (int)(score5 * f);
            int shown6 = (int)(score6 * f);
            textRenderer.drawText(Integer.toString(shown1), 332, 92);
            textRenderer.drawText(Integer.toString(shown2), 332, 111);
            textRenderer.drawText(Integer.toString(shown3), 310, 138);
            textRenderer.drawText(Integer.toString(shown4), 310, 162);
            textRenderer.drawText(Integer.toString(shown5), 310, 185);
            textRenderer.drawText(Integer.toString(shown6), 310, 206);
            if (!bonusHidden) {
                // The first star of each row appears at a third of the count whatever the
                // progress. The second and third need f past 0.66 and 0.99, and that row's
                // progress above 0.5 and 0.7.
                if (f > 0.33) {
                    renderer.drawPixmap(goldStar, 333, 85);
                    renderer.drawPixmap(goldStar, 333, 106);
                }
                if (f > 0.66) {
                    // progress1 governs the top row at y 85 and progress2 the lower row at y 106.
                    if (progress1 > 0.5) {
                        renderer.drawPixmap(goldStar, 347, 85);
                    }
                    if (progress2 > 0.5) {
                        renderer.drawPixmap(goldStar, 347, 106);
                    }
                }
                if (f > 0.99) {
                    if (progress1 > 0.7) {
                        renderer.drawPixmap(goldStar, 361, 85);
                    }
                    if (progress2 > 0.7) {
                        renderer.drawPixmap(goldStar, 361, 106);
                    }
                }
            }
        }
    }

    public final void update(float deltaTime) {
        if (phase == Phase.NotStarted) {
            return;
        }
        if (phase == Phase.DrawingFrame) {
            elapsed += deltaTime;
            // Leftover time is dropped and elapsed restarts at zero for the score stage.
            if (elapsed > drawDuration) {
                elapsed = 0.0F;
                phase = Phase.DrawingScores;
            }
        } else {
            elapsed += deltaTime;
            if (elapsed > scoreDuration) {
                elapsed = scoreDuration;
                phase = Phase.Finished;
            }
        }
    }

    /**
     * Kept as floats so draw can scale them by f before truncating.
     */
    public final void setScores(int score1, int score2, int score3, int score4, int score5, int score6) {
        this.score1 = score1;
        this.score2 = score2;
        this.score3 = score3;
        this.score4 = score4;
        this.score5 = score5;
        this.score6 = score6;
    }

    public final void start(boolean bonusHidden, boolean hasRowB, float progress1, float progress2) {
        this.hasRowB = hasRowB;
        this.bonusHidden = bonusHidden;
        if (bonusHidden) {
            currentBackground = backgroundB;
        } else {
            currentBackground = backgroundA;
        }
        // With rowB the rows sit at y 85, 140 and 190. Without it rowB is not drawn and the other
        // two sit at 105 and 170.
        if (hasRowB) {
            rowAY = 85;
            rowBY = 140;
            rowCY = 190;
        } else {
            rowAY = 105;
            rowBY = 0;
            rowCY = 170;
        }
        // Calling start again at any phase restarts the frame fade from zero.
        phase = Phase.DrawingFrame;
        elapsed = 0.0F;
        this.progress1 = progress1;
        this.progress2 = progress2;
    }

    public final boolean isFinished() {
        return phase == Phase.Finished;
    }
    
    /**
     * Only start leaves NotStarted; update then moves forward one phase at a time and never goes
     * back.
     */
    enum Phase {
        NotStarted, DrawingFrame, DrawingScores, Finished
    }
}

package com.velnerio.game.htdxmas;

public final class LevelStats {
    /**
     * background names the backdrop file, e.g. 3 loads Graphics/Backgrounds/3.png.
     */
    public int background;
    public int drumKit, soundSet;
    public int noteCount = 0;
    public long bestScore = 0;
    public long careerScore = 0;
    public boolean locked = true, finished = false;
}

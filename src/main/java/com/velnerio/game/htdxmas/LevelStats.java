package com.velnerio.game.htdxmas;

public final class LevelStats {
    /**
     * totalNotes names the backdrop file, e.g. 3 loads Graphics/Backgrounds/3.png.
     */
    public int totalNotes;
    public int hitNotes, streak;
    public int combo = (int)0;
    public long bestScore = (long)0;
    public long startTime = (long)0;
    public boolean active = true, finished = false;
}

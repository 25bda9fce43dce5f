/*
 * Plays one id from the SoundPool that AndroidAudio shares among all sounds.
 */
package com.a.a.platform;

import android.media.SoundPool;

public final class AndroidSound implements Sound {
    private final SoundPool soundPool;
    private final int soundId;

    public AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    @Override
    public void play() {
        // Plays at full volume on both channels, priority 0, with no loop and normal rate.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }
}

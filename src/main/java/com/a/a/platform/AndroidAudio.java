/*
 * Turns asset paths into playable audio. Music gets its own player object, built on an opened
 * asset descriptor. Every sound is registered in one shared SoundPool and handed back as a small
 * id wrapper. Load failures surface as unchecked RuntimeExceptions that carry the filename.
 */
package com.a.a.platform;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Music streams with a MediaPlayer; sounds are loaded into one SoundPool.
 */
public final class AndroidAudio implements Audio {
    private final AssetManager assets;
    private final SoundPool soundPool;

    public AndroidAudio(AssetManager assets) {
        this.assets = assets;
        // One pool serves all sounds, so at most 20 of them can sound at once. The game usage
        // attributes tag the output as game audio.
        this.soundPool = new SoundPool.Builder().setMaxStreams(20)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
    }

    @Override
    public Music newMusic(String filename) {
        try {
            // AndroidMusic takes the descriptor and closes it once its player has the data source.
            return new AndroidMusic(assets.openFd(filename));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + filename + "'", e);
        }
    }

    @Override
    public Sound newSound(String filename) {
        try {
            AssetFileDescriptor descriptor = assets.openFd(filename);
            // Loads at priority 1. AndroidSound keeps the returned id, not the descriptor, to play
            // the sound later.
            int soundId = soundPool.load(descriptor, 1);
            descriptor.close();
            return new AndroidSound(soundPool, soundId);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
        }
    }
}

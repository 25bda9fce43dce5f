/*
 * Wraps a MediaPlayer whose state is tracked by the prepared flag. The constructor prepares it
 * synchronously. Each control method checks the playing or prepared state first, so repeated calls
 * are skipped rather than passed to the player.
 */
package com.a.a.platform;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * One MediaPlayer on an asset. stop leaves it unprepared, so play and seekToStart prepare it again.
 */
public final class AndroidMusic implements Music {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared = false;

    public AndroidMusic(AssetFileDescriptor descriptor) {
        try {
            // The offset and length pick out this asset's bytes within the file the descriptor
            // points into.
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            prepare();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music", e);
        }
    }

    private void prepare() {
        if (!prepared) {
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                throw new RuntimeException("Couldn't prepare music", e);
            }
            prepared = true;
        }
    }

    @Override
    public void play() {
        // A second play while the track is running does nothing.
        if (mediaPlayer.isPlaying()) {
            return;
        }
        prepare();
        mediaPlayer.start();
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    @Override
    public void seekToStart() {
        prepare();
        // Rewinds without starting; play must follow for the track to be heard.
        mediaPlayer.seekTo(0);
    }

    @Override
    public void dispose() {
        stop();
        // After release this object must not be used again.
        mediaPlayer.release();
    }
}

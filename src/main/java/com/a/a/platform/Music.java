/*
 * Controls playback, volume and position of one music track, and releases it.
 */
package com.a.a.platform;

public interface Music {
    public void play();
    public void setVolume(float f);
    public void pause();
    public void stop();
    public void seekToStart();
    public void dispose();
}

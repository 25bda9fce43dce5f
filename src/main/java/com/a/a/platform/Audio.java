package com.a.a.platform;

/**
 * Loads Music and Sound by file name; Music exposes dispose for release.
 */
public interface Audio {
    public Music loadMusic(String filename);

    public Sound loadSound(String filename);
}

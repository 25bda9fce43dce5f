/*
 * Creates music and sound objects from a file name.
 */
package com.a.a.platform;

public interface Audio {
    public Music newMusic(String filename);

    public Sound newSound(String filename);
}

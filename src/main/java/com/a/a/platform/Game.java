/*
 * Gives screens access to input, files, graphics and audio, and switches the active screen.
 */
package com.a.a.platform;

public interface Game {
    public Input getInput();

    public void setScreen(Screen screen);

    public FileIO getFileIO();

    public Graphics getGraphics();

    public Audio getAudio();

    public Screen getScreen();

    public void dispose();
}

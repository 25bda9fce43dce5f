/*
 * Base for a game state that keeps the Game it belongs to; subclasses implement per-frame update
 * and render plus pause, resume and dispose.
 */
package com.a.a.platform;

public abstract class Screen {
    protected final Game game;
    protected Pixmap backdrop;

    public Screen(Game game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void render(float deltaTime);

    public abstract void pause();
    
    public abstract void present();

    public abstract void resume();

    public abstract void dispose();
}

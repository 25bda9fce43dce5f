/*
 * Scrolls one credits image up the screen while end-title music plays. The constructor hides the
 * ad and loads both assets; the first update restarts the music, and each update moves the image
 * up by scrollSpeed pixels per second until the distance scrolled reaches the image height plus
 * 40, while render draws the image at that offset.
 */
package com.velnerio.game.htdxmas;

import java.util.List;

import com.a.a.platform.Game;
import com.a.a.platform.Graphics;
import com.a.a.platform.Graphics.PixelFormat;
import com.a.a.platform.Music;
import com.a.a.platform.Pixmap;
import com.a.a.platform.Screen;

public final class CreditsScreen extends Screen {
	private Pixmap creditsPixmap;
	private float creditsHeight;
	private float scrollY = 321;
	private float scrollSpeed = 60;
	private float scrollDuration;
	private float elapsed = 0;
	private Music endMusic;
	private boolean musicStarted = false;
	
	public CreditsScreen(Game g) {
		super(g);
		Graphics graphics = g.getGraphics();
    	AdController.setAdVisible(false);
		
    	creditsPixmap = graphics.loadPixmap("Graphics/credits.png", PixelFormat.RGB565);
        creditsHeight = creditsPixmap.getHeight() + 40;
        scrollDuration = creditsHeight / scrollSpeed;
        
        endMusic = g.getAudio().newMusic("Music/endTitles.ogg");
        
	}


	@Override
	public void pause() {
		game.setScreen(new MainMenuScreen(game));
	}


	@Override
	public void resume() {
		endMusic.stop();
	}


	@Override
	public void update(float deltaTime) {
        List touchEvents = game.getInput().getTouchEvents();
        game.getInput().update();
        
        // The flag makes the rewind and the first play happen once, not on every update.
        if (!musicStarted) {
        	endMusic.seekToStart();
        	endMusic.play();
        	musicStarted = true;
        }
        
        // ENDTITLES ANIMATION CONTROL
        elapsed += deltaTime * scrollSpeed;
        // Example: a 400-pixel image gives creditsHeight 440, so at 60 pixels per second the
        // scroll stops after about 7.3 seconds.
        if (elapsed < creditsHeight)
        	scrollY-= deltaTime * scrollSpeed;
    
	}


	@Override
	public void render(float deltaTime) {
        Graphics g = game.getGraphics();
        g.clear();   
        
        // DRAW CREDITS SPRITE
        g.drawPixmap(creditsPixmap, 0, (int) scrollY);
		
	}


	@Override
	public void present() {
		endMusic.play();
	}


	@Override
	public void dispose() {
		endMusic.dispose();
		creditsPixmap.dispose();
	}

}

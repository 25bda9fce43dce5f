/*
 * Runs the drumming screen. The constructor loads the backdrop and the kit, shows the ad and
 * builds a layout with every pad, and in the Playing state each touch-down plays the pad under it.
 * In the PregameOptions state an overlay is drawn, and taps on fixed rectangles either switch to
 * Playing or set GameData.startPressed. Pausing replaces this screen with the main menu.
 */
package com.velnerio.game.htdxmas;

import java.util.List;

import com.a.a.platform.Game;
import com.a.a.platform.Graphics;
import com.a.a.platform.Graphics.PixelFormat;
import com.a.a.platform.Input.TouchEvent;
import com.a.a.platform.Screen;

public final class GameScreen extends Screen {
	
	// GAMESCREEN ASSETS
	PadLayout padLayout;
	HitZones positions;
	
	enum GameState {
		PregameOptions,
		Playing
	}
	
	/**
	 * Starts in Playing, so the pregame overlay shows only once state is set to PregameOptions.
	 */
	GameState state = GameState.Playing;
			
    public GameScreen(Game g)
    {
    	super(g);
    	GameData.hasSave = true;
    	GameData.startPressed = false;
    	Graphics graphics = g.getGraphics();
    	
    	// LOAD GAME ASSETS
    	backdrop = graphics.loadPixmap("Graphics/Backgrounds/" + GameData.backgroundIndex + ".png", 
    			PixelFormat.RGB565);
    	
    	// LOAD DRUM KIT
    	GameData.loadDrumKit(graphics, GameData.drumKit);
    	// Both kit loads must finish before PadLayout(127) below, because each DrumPad copies the
    	// DrumAssets references when it is created; 127 keeps all seven mask bits, so every pad is
    	// built.
    	DrumAssets.loadKit(GameData.soundSet);
    	
    	AdController.setAdVisible(true);
    	AdController.setAdAlignment(6);
    	
    	// CREATE PAD LAYOUT
    	padLayout = new PadLayout(127);
       	positions = new HitZones();
   }
    
    @Override
    public void update(float deltaTime) {
        game.getInput().update(); 
   		List touchEvents = game.getInput().getTouchEvents();
        if (state.equals(GameState.Playing)) {
        	// PLAY THE PAD UNDER EACH TOUCH DOWN
        	for (int i = 0, len = touchEvents.size(); i < len; i++) {
        		TouchEvent e = (TouchEvent) touchEvents.get(i);
        		// Slots come from HitZones.slotAt, and hitSlot ignores any slot outside 0 to 6 or
        		// any slot without a pad.
        		if (e.type == TouchEvent.TOUCH_DOWN)
        			padLayout.hitSlot(HitZones.slotAt(e.x, e.y));
        	}
        	return;
        } else if (state.equals(GameState.PregameOptions)) {
        	// HANDLE TAPS ON THE PREGAME OPTIONS
        	for (int i = 0, len = touchEvents.size(); i < len; i++) {
        		TouchEvent e = (TouchEvent) touchEvents.get(i);
        		// Bounds are exclusive. The first rectangle switches to Playing and returns, so
        		// any later events in this frame are dropped; the other three only set
        		// startPressed.
        		if (e.type == TouchEvent.TOUCH_UP) {
            		if ((e.x > 49 && e.y > 52 && e.x < 215 && e.y < 141)) {
            			state = GameState.Playing;
            			return;
            		} else if ((e.x > 50 && e.y > 152 && e.x < 165 && e.y < 250)) {
            			GameData.startPressed = true;
            		} else if ((e.x > 174 && e.y > 152 && e.x < 297 && e.y < 250)) {
            			GameData.startPressed = true;
            		} else if ((e.x > 311 && e.y > 152 && e.x < 447 && e.y < 250)) {
            			GameData.startPressed = true;
            		}
            	}
        	}
    	} 
    }
    
    @Override
    public void render(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(backdrop, 0, 0);
        
        // DRAW EACH PAD AT ITS SLOT
        Graphics gg = game.getGraphics();
        for (int i = 0, sz = padLayout.pads.size(); i < sz; ++i) {
            DrumPad p = (DrumPad) padLayout.pads.get(i);
            // p.slot is always 0 to 6 here, because PadLayout assigns a slot to each pad it adds.
            HitZones.Slot s = positions.slots[p.slot];
            gg.drawPixmap(p.idlePixmap, s.backgroundX, s.backgroundY);
        }
        
        if(state.equals(GameState.PregameOptions)) {
        	Graphics graphics = game.getGraphics();
        	graphics.drawPixmap(DrumAssets.pregameBackdrop, 0, 0);
        	graphics.drawPixmap(DrumAssets.pregameOptionOne, 40, 44); 
        	graphics.drawPixmap(DrumAssets.pregameOptionTwo, 48, 52);
        }
    }
    
    @Override
    public void pause() {
        game.setScreen(new MainMenuScreen(game));
    }
    
    @Override
    public void resume() {
    }
    
    @Override
    public void dispose() {
    }
    
    @Override
    public void present() { }
}

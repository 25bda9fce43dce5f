/*
 * Loads the three lightning animation frames as ARGB4444 images when it is built, using the
 * Graphics passed in, which it also keeps.
 */
package com.velnerio.game.htdxmas;

import com.a.a.platform.Graphics;
import com.a.a.platform.Graphics.PixelFormat;
import com.a.a.platform.Pixmap;

// Holds the resources for the lightning effect
public final class LightningAssets {
	Pixmap lightning1, lightning2, lightning3;
	Graphics graphics; 
	boolean flashing;
	float timer, duration;
	
	public LightningAssets(Graphics g) {
		graphics = g;
		
		lightning1 = graphics.loadPixmap("Graphics/Game/LightningAnim/lightning1.png", PixelFormat.ARGB4444);
		lightning2 = graphics.loadPixmap("Graphics/Game/LightningAnim/lightning2.png", PixelFormat.ARGB4444);
		lightning3 = graphics.loadPixmap("Graphics/Game/LightningAnim/lightning3.png", PixelFormat.ARGB4444);
		
	}
	
}

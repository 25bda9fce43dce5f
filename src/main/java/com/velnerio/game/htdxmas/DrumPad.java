/*
 * One playable drum. A bit value from 0x01 to 0x40 picks which shared images and sound from
 * DrumAssets it copies, and PadLayout later sets its display slot. The references are copied when
 * the pad is built, so reloading DrumAssets afterwards does not change existing pads.
 */
package com.velnerio.game.htdxmas;

import com.a.a.platform.Pixmap;
import com.a.a.platform.Sound;

public final class DrumPad {
	
	Pixmap	idlePixmap 	= null, 
			hitPixmap	= null;
	Sound	sound 		= null;
	/**
	 * Screen slot index, -1 until PadLayout assigns one.
	 */
	public int 		slot 		= -1;
	int mask 					= 0;
	
	public DrumPad(int mask) {

		switch (mask) {
		case 0x01:
			idlePixmap = DrumAssets.BassDrumIdle;
			hitPixmap = DrumAssets.BassDrumHit;
			sound = DrumAssets.BassDrumSound;
			this.mask = mask;
			break;
		case 0x02:
			idlePixmap = DrumAssets.SnareIdle;
			hitPixmap = DrumAssets.SnareHit;
			sound = DrumAssets.SnareSound;
			this.mask = mask;
			break;
		case 0x04:
			idlePixmap = DrumAssets.HiHatIdle;
			hitPixmap = DrumAssets.HiHatHit;
			sound = DrumAssets.HiHatSound;
			this.mask = mask;
			break;
		case 0x08:
			idlePixmap = DrumAssets.HiTomIdle;
			hitPixmap = DrumAssets.HiTomHit;
			sound = DrumAssets.HiTomSound;
			this.mask = mask;
			break;
		case 0x10:
			idlePixmap = DrumAssets.MidTomIdle;
			hitPixmap = DrumAssets.MidTomHit;
			sound = DrumAssets.MidTomSound;
			this.mask = mask;
			break;
		case 0x20:
			idlePixmap = DrumAssets.FloorTomIdle;
			hitPixmap = DrumAssets.FloorTomHit;
			sound = DrumAssets.FloorTomSound;
			this.mask = mask;
			break;
		case 0x40:
			idlePixmap = DrumAssets.CrashIdle;
			hitPixmap = DrumAssets.CrashHit;
			sound = DrumAssets.CrashSound;
			this.mask = mask;
			break;
		default: // Unknown mask: fall back to the bass drum
			idlePixmap = DrumAssets.BassDrumIdle;
			hitPixmap = DrumAssets.BassDrumHit;
			sound = DrumAssets.BassDrumSound;
			// The stored mask is 0, so the fallback pad is not reported as the bass drum bit.
			this.mask = 0;
		}
		
	}
	
	public final void play() {
		// A pad built before the kit's sounds were loaded holds null and stays silent.
		if (sound != null)
			sound.play();
	}
}

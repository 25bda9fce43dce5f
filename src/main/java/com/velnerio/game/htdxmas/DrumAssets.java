/*
 * Global holder for the drum, menu and result-screen images and for the sounds the screens share.
 * Fields start null and are filled by other code. loadKit copies one kit's seven sounds from
 * soundList into the named sound fields, and DrumPad reads those fields when it is built, so a kit
 * must be loaded before any pads are created.
 */
package com.velnerio.game.htdxmas;

import java.util.List;

import com.a.a.platform.Music;
import com.a.a.platform.Pixmap;
import com.a.a.platform.Sound;

public final class DrumAssets {
	public static Pixmap BassDrumIdle = null,
		BassDrumHit = null,
		SnareIdle = null,
		SnareHit = null,
		HiTomIdle = null,
		HiTomHit = null,
		MidTomIdle = null,
		MidTomHit = null,
		FloorTomIdle = null,
		FloorTomHit = null,
		CrashIdle = null,
		CrashHit = null,
		HiHatIdle = null,
		HiHatHit = null,
		pregameBackdrop = null,
		pregameOptionOne = null,
		pregameOptionTwo = null,
		pregamePixmapQ = null,
		menuPixmapO = null,
		menuPixmapP = null,
		menuPixmapR = null,
		menuPixmapT = null,
		menuPixmapU = null,
		menuPixmapX = null,
		menuPixmapY = null,
		menuPixmapZ = null,
		hitMissedPixmap = null,
		hitOkPixmap = null,
		hitGoodPixmap = null,
		hitGreatPixmap = null,
		pregamePreviewPixmap = null,
		pauseBarPixmap = null,
		pauseButtonPixmap = null,
		pauseBackPixmap = null,
		pauseGridPixmap = null,
		pauseBackdrop = null,
		pauseNextPixmap = null,
		pauseRestartPixmap = null,
		failBarPixmap = null,
		failBar2Pixmap = null,
		failRestartPixmap = null,
		failNextPixmap = null,
		failGridPixmap = null,
		burnoutHighscoreBar = null,
		careerHighscoreBar = null,
		digitsPixmap = null,
		starOffPixmap = null,
		starOnPixmap = null,
		zeroPixmap = null,
		menuNextPixmap = null,
		menuGridPixmap = null;
	
	public static Music backgroundMusic = null;
		
	public static Sound BassDrumSound = null,
		SnareSound = null,
		HiHatSound = null,
		HiTomSound = null,
		MidTomSound = null,
		FloorTomSound = null,
		CrashSound = null,
		spareSound = null,
		spareSoundX = null,
		spareSoundY = null,
		spareSoundZ = null,
		closedHiHatSound = null,
		menuSelectSound = null,
		worldEnterSound = null;
	
	/**
	 * Flat list of Sound objects, seven per kit in the order loadKit reads them; it must be
	 * assigned before loadKit is called.
	 */
	public static List soundList = null;
	
	// Each kit occupies seven consecutive entries in soundList
	public static void loadKit(int k) {
		
		// Example: kit 2 gives offset 14, so entries 14 to 20 are read. soundList must hold at
		// least k*7+7 entries, or get throws IndexOutOfBoundsException, and a non-Sound entry
		// throws ClassCastException.
		int offset = k*7;
		
		BassDrumSound = (Sound) soundList.get(offset);
		SnareSound = (Sound) soundList.get(offset+1);
		HiTomSound = (Sound) soundList.get(offset+2);
		MidTomSound = (Sound) soundList.get(offset+3);
		FloorTomSound = (Sound) soundList.get(offset+4);
		// Crash comes before hi-hat in the list, unlike the order of the field declarations.
		CrashSound = (Sound) soundList.get(offset+5);
		HiHatSound = (Sound) soundList.get(offset+6);

	}
	
	public static Pixmap unusedPixmapA = null,
		unusedPixmapB = null,
		unusedPixmapC = null,
		unusedPixmapD = null,
		unusedPixmapE = null,
		unusedPixmapF = null,
		unusedPixmapG = null,
		unusedPixmapH = null,
		unusedPixmapI = null,
		unusedPixmapJ = null,
		unusedPixmapK = null,
		unusedPixmapL = null,
		unusedPixmapM = null,
		unusedPixmapN = null,
		unusedPixmapO = null,
		unusedPixmapP = null;
		
	
}

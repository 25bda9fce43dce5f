/*
 * Turns a seven-bit mask into DrumPads placed in seven screen slots, and sends a touched slot to
 * the pad placed there. The constructor clears the slot table, keeps only the low seven bits,
 * builds one pad per set bit in bit order, and records which pad occupies each slot.
 */
package com.velnerio.game.htdxmas;

import java.util.ArrayList;
import java.util.List;

// Translates the pad mask to the display slots
public final class PadLayout {
	
	int mask = 0;
	public List<DrumPad> pads = new ArrayList<DrumPad>();
	public int[] slotToPad = new int[7];
	
	public PadLayout(int m) {
		for (int i = 0; i < slotToPad.length; ++i)
			slotToPad[i] = -1;
		// Bits above 0x40 are dropped, so 127 keeps all seven pads.
		mask = m & (1 | 2 | 4 | 8 | 16 | 32 | 64);
		buildPads();
	}

	private void buildPads() {
		if ((mask & 0x01) != 0) {
			DrumPad dp = new DrumPad(0x01);
			dp.slot = 5;				// BASS DRUM SLOT
			pads.add(dp);
		}
		if ((mask & 0x02) != 0) {
			DrumPad dp = new DrumPad(0x02);
			dp.slot = 4;				// SNARE SLOT
			pads.add(dp);
		}
		if ((mask & 0x04) != 0) {
			DrumPad dp = new DrumPad(0x04);
			// The hi-hat takes slot 4 only when the snare is absent, so the two never share a
			// slot.
			if ((mask & 0x02) != 0)
				dp.slot = 3;
			else 
				dp.slot = 4;
			pads.add(dp);
		}
		
		if ((mask & 0x08) != 0) {
			DrumPad dp = new DrumPad(0x08);
			dp.slot = 1;				// HI-TOM
			pads.add(dp);
		}
		if ((mask & 0x10) != 0) {
			DrumPad dp = new DrumPad(0x10);
			dp.slot = 2;				// MID-TOM
			pads.add(dp);
		}
		if ((mask & 0x20) != 0) {
			DrumPad dp = new DrumPad(0x20);
			dp.slot = 6;				// FLOOR TOM
			pads.add(dp);
		}
		if ((mask & 0x40) != 0) {
			DrumPad dp=new DrumPad(0x40);
			// The crash takes slot 1 only when the hi-tom is absent, so no two pads share a slot
			// and the table below never overwrites an entry.
			if ((mask & 0x08) != 0)				// CRASH IN SLOT 0 IF HI-TOM PRESENT
				dp.slot = 0; 
			else 
				if ((mask & 0x02) != 0)
					dp.slot = 0;				// OR IF SNARE PRESENT
				else
					dp.slot = 1;				// otherwise slot 1
			pads.add(dp);
		}
		// build reverse lookup table
		int n = pads.size();
		for (int i = 0; i < n; ++i) {
			DrumPad dp = pads.get(i);
			int s = dp.slot;
			if (s >= 0 && s < slotToPad.length)
				slotToPad[s] = i;
		}
		
	}
	
	public final void hitSlot(int slot) {
		if (slot < 0 || slot >= slotToPad.length)
			return;
		int idx = slotToPad[slot];
		if (idx < 0)
			return;
		DrumPad p = pads.get(idx);
		p.play();
	}
}

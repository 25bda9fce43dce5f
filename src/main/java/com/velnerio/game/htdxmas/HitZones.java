/*
 * Lays out seven pad slots: three in an upper row starting at x 60, and four in a lower row
 * starting at x 0, each 120 pixels wide. The constructor fills slots with the drawing positions
 * that render uses. slotAt maps a touch back to a slot index.
 */
package com.velnerio.game.htdxmas;

public final class HitZones {
    public HitZones() {
        // top row: three pads
        for (int i = 0; i < 3; i++) {
            slots[i] = new Slot();
            slots[i].indicatorX = i * 120 + 60 + 17;
            slots[i].indicatorY = 182;

            slots[i].backgroundX = i * 120 + 60;
            slots[i].backgroundY = 150;

            slots[i].centerX = i * 120 + 120;
            slots[i].topY = 200;

            slots[i].hitX = slots[i].centerX - 18;
            slots[i].hitY = slots[i].topY - 16;
        }

        // bottom row: four pads
        for (int i = 3; i < 7; i++) {
            slots[i] = new Slot();
            slots[i].indicatorX = (i - 3) * 120 + 17;
            slots[i].indicatorY = 262;

            slots[i].backgroundX = (i - 3) * 120;
            slots[i].backgroundY = 230;

            slots[i].centerX = (i - 3) * 120 + 60;
            slots[i].topY = 280;

            slots[i].hitX = slots[i].centerX - 18;
            slots[i].hitY = slots[i].topY - 16;
        }
    }

    // returns the pad under the given point, or -1
    public static int slotAt(int x, int y) {
        // Rows split at y 240. E.g. (100, 200) gives 0, (30, 200) gives -1, and (500, 260) gives
        // 6, since the bottom row has no right edge.
        if (y < 160) {
            return -1;
        }

        boolean bottomRow = !(y < 240);

        if (!bottomRow) {
            if (x < 60) {
                return -1;
            }

            if (x < 180) {
                return 0;
            }
            else if (x < 300) {
                return 1;
            }
            else if (x < 420) {
                return 2;
            }

            return -1;
        }

        if (x < 120) {
            return 3;
        }
        else if (x < 240) {
            return 4;
        }
        else if (x < 360) {
            return 5;
        }

        return 6;
    }

    public final class Slot {
        int indicatorX,
            indicatorY,
            centerX,
            topY,
            backgroundX,
            backgroundY,
            hitX,
            hitY;
    }

    public Slot[] slots = new Slot[7];
}

/*
 * Defines what screens poll each frame: drained lists of touches and key codes, plus an update
 * hook.
 */
package com.a.a.platform;

import java.util.List;

/**
 * Touches and keys since the last call. Touch coordinates are in frame-buffer pixels.
 */
public interface Input {
    /**
     * A mutable record whose type holds TOUCH_DOWN or TOUCH_UP.
     */
    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;

        public int type;
        public int x, y;
    }

    public List<TouchEvent> getTouchEvents();

    public List<Integer> getKeyEvents();

    public void update();
}

/*
 * Listens on the game view and queues two kinds of events under the object's own lock. Down and up
 * touches become TouchEvents in frame-buffer coordinates, and key downs become key codes. The game
 * loop drains each queue through its getter, which copies and clears it in one locked step.
 */
package com.a.a.platform;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches, scaled to the frame buffer, and its key presses. Each event is
 * handed over once, by the next getTouchEvents or getKeyEvents call.
 */
public final class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
    private final int bufferWidth;
    private final int bufferHeight;
    private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
    private final List<Integer> keyEvents = new ArrayList<Integer>();

    public AndroidInput(View view, int bufferWidth, int bufferHeight) {
        this.bufferWidth = bufferWidth;
        this.bufferHeight = bufferHeight;
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        // Without focus in touch mode the view receives no key events, so onKey would never run.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int type;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            type = TouchEvent.TOUCH_DOWN;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            type = TouchEvent.TOUCH_UP;
            break;
        default:
            // Move and cancel actions are consumed but not recorded, so screens see only presses
            // and releases.
            return true;
        }
        // With several fingers down, the action index picks the pointer that went down or up, so
        // each event reports that one finger.
        int index = event.getActionIndex();
        TouchEvent touch = new TouchEvent();
        touch.type = type;
        // Scales view pixels to buffer pixels. With bufferWidth 480, a touch at 960 on a 1920-wide
        // view gives 240.
        touch.x = (int) (event.getX(index) * bufferWidth / view.getWidth());
        touch.y = (int) (event.getY(index) * bufferHeight / view.getHeight());
        synchronized (this) {
            touchEvents.add(touch);
        }
        return true;
    }

    /**
     * The back key is left to the Activity, which hands it to the screen.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Only downs are queued. Returning true below still consumes the ups.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            synchronized (this) {
                keyEvents.add(keyCode);
            }
        }
        return true;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        // Copying before clearing gives the caller its own list, and events that arrive later go
        // to the next call.
        List<TouchEvent> events = new ArrayList<TouchEvent>(touchEvents);
        touchEvents.clear();
        return events;
    }

    @Override
    public synchronized List<Integer> getKeyEvents() {
        List<Integer> events = new ArrayList<Integer>(keyEvents);
        keyEvents.clear();
        return events;
    }

    /**
     * Events are collected as they come and getTouchEvents hands them over, so a screen may call
     * this before or after reading its touches, or not at all.
     */
    @Override
    public void update() {
    }
}

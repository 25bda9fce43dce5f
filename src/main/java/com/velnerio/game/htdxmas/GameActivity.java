/*
 * Owns the RGB_565 bitmap that every screen draws into, and the view that stretches it over the
 * whole window. onCreate wires up graphics, audio, file access, input and the ad banner before the
 * first screen is built. A Handler runnable, started in onResume and removed in onPause, drives
 * the current screen. setScreen hands control from one Screen to the next.
 */
package com.velnerio.game.htdxmas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.a.a.platform.AndroidAudio;
import com.a.a.platform.AndroidFileIO;
import com.a.a.platform.AndroidGraphics;
import com.a.a.platform.AndroidInput;
import com.a.a.platform.Audio;
import com.a.a.platform.FileIO;
import com.a.a.platform.Game;
import com.a.a.platform.Graphics;
import com.a.a.platform.Input;
import com.a.a.platform.Screen;

/**
 * The launcher Activity: builds the platform layer and runs the current screen on the main looper,
 * one update and one render into the 480 x 320 frame buffer per frame.
 */
public class GameActivity extends Activity implements Game {
    static final int FRAME_WIDTH = 480;
    static final int FRAME_HEIGHT = 320;
    static final long FRAME_MILLIS = 33;

    Bitmap frameBuffer;
    View renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    FileIO fileIO;
    Screen screen;
    final Handler handler = new Handler(Looper.getMainLooper());
    long lastFrameTime;

    final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Converts the gap since the last frame to seconds, so a 33 ms gap gives 0.033.
            float deltaTime = (now - lastFrameTime) / 1000.0f;
            lastFrameTime = now;
            screen.update(deltaTime);
            screen.render(deltaTime);
            // Asks FrameView to redraw, which copies the finished buffer to the screen.
            renderView.invalidate();
            if (!isFinishing()) {
                // The delay counts from the end of this frame's work, so there are at most about
                // 30 frames a second. Once finish has been called, the loop stops.
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frameBuffer = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.RGB_565);
        renderView = new FrameView(this, frameBuffer);
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(renderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        audio = new AndroidAudio(getAssets());
        fileIO = new AndroidFileIO(this);
        // Input needs the view to attach its listeners and take focus, and the buffer size to
        // scale touches.
        input = new AndroidInput(renderView, FRAME_WIDTH, FRAME_HEIGHT);
        // Runs before the first screen, since screens such as WorldSelectScreen call AdController
        // in their constructors.
        AdController.init(this, layout);
        // Comes last, since screens reach graphics and the other services through this Game while
        // they are built.
        screen = new SplashScreen(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.present();
        // Resets the clock so the first frame's delta does not include the time spent paused.
        lastFrameTime = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    @Override
    protected void onPause() {
        // No frames run while paused; onResume posts the loop again.
        handler.removeCallbacks(frame);
        screen.resume();
        super.onPause();
    }

    /**
     * Every screen's pause() is its back action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            screen.pause();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public void setScreen(Screen screen) {
        // The outgoing screen gets resume and then dispose, and the incoming one gets present, all
        // before the field switches. The next frame then updates the new screen.
        this.screen.resume();
        this.screen.dispose();
        screen.present();
        this.screen = screen;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Screen getScreen() {
        return screen;
    }

    @Override
    public void dispose() {
        // finish makes isFinishing true, which ends the frame loop.
        finish();
    }

    /**
     * Shows the frame buffer scaled to the view.
     */
    static final class FrameView extends View {
        private final Bitmap frameBuffer;
        private final Rect dstRect = new Rect();

        FrameView(Context context, Bitmap frameBuffer) {
            super(context);
            this.frameBuffer = frameBuffer;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Stretches the buffer to the whole view without keeping its shape, so on 1920 by 1080
            // it scales 4 times across and 3.375 times down.
            dstRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(frameBuffer, null, dstRect, null);
        }
    }
}

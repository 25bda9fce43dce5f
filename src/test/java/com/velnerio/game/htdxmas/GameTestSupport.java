/*
 * Base for the Robolectric game tests, which boot the real GameActivity and work it only through
 * the main looper, view touches and key events. GameData keeps its progress in static fields, so
 * every test first resets them and starts from the same point whatever an earlier test left. Time
 * moves only when advance runs the paused main looper, so frames, splash timers and animations
 * move on only as far as a test asks. The field helper reads private state such as screen lists
 * and the SoundPool shadow for assertions.
 */
package com.velnerio.game.htdxmas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import android.media.SoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the launcher Activity and drives it with frames, touches in frame-buffer coordinates and
 * the back key, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestSupport {
   ActivityController<GameActivity> controller;
   GameActivity activity;

   @Before
   public void resetProgress() {
      // Clears the level grid and the position so each test starts from fresh progress.
      GameData.grid = null;
      GameData.complete = false;
      GameData.paused = false;
      GameData.bestMode = false;
      GameData.currentRow = 1;
      GameData.currentCol = 1;
   }

   GameActivity start() {
      // Robolectric's MediaPlayer shadow needs media info for each data source; here every source
      // reports one hour of length and no preparation delay, so music never ends during a test.
      ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
      // setup() drives the Activity through create, start, resume and making it visible, so the
      // game is live when this returns.
      controller = Robolectric.buildActivity(GameActivity.class).setup();
      activity = controller.get();
      return activity;
   }

   /** Starts the game and waits through the splash to the main menu. */
   GameActivity startAtMenu() {
      start();
      // SplashScreenTest shows the menu arriving between about 3.9 and 4.2 seconds, so 4.5 leaves
      // a margin.
      advance(4.5);
      return activity;
   }

   void advance(double seconds) {
      // idleFor moves the looper clock forward and runs everything that falls due, so one second
      // runs every frame scheduled in that second.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long)(seconds * 1000)));
   }

   void frame() {
      advance(GameActivity.FRAME_MILLIS / 1000.0);
   }

   void touchEvent(int action, int x, int y) {
      // Maps a frame-buffer pixel to view coordinates and aims at the pixel's centre; with a view
      // twice the frame width, x = 10 becomes (10.5) * 2 = 21.
      float vx = (x + 0.5f) * activity.renderView.getWidth() / GameActivity.FRAME_WIDTH;
      float vy = (y + 0.5f) * activity.renderView.getHeight() / GameActivity.FRAME_HEIGHT;
      long now = SystemClock.uptimeMillis();
      MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
      activity.renderView.dispatchTouchEvent(event);
      // The event goes back to MotionEvent's pool once it has been dispatched.
      event.recycle();
   }

   /** A tap: touch down, a frame, touch up, a frame. */
   void tap(int x, int y) {
      touchEvent(MotionEvent.ACTION_DOWN, x, y);
      // A frame passes between down and up so the game loop runs once while the touch is held.
      frame();
      touchEvent(MotionEvent.ACTION_UP, x, y);
      frame();
   }

   void back() {
      // Only the key-down is sent; the game is expected to act on that alone.
      activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      frame();
   }

   Object screen() {
      return activity.getScreen();
   }

   /** Sounds played so far: Robolectric gives every sound id 0, so which one is not known. */
   int soundsPlayed() {
      // Reaches the private soundPool field of activity.audio, then the private played-sound list
      // of its Robolectric shadow.
      return ((List<?>)field(shadowOf((SoundPool)field(activity.audio, "soundPool")), "playedSounds")).size();
   }

   static Object field(Object owner, String name) {
      try {
         // getDeclaredField searches only the owner's own class, not its superclasses.
         Field field = owner.getClass().getDeclaredField(name);
         field.setAccessible(true);
         return field.get(owner);
      } catch (ReflectiveOperationException e) {
         // A missing field fails the test rather than raising a checked exception.
         throw new AssertionError(e);
      }
   }
}

/*
 * Runs as a JUnit test only to boot the game and save a picture of its screen; it asserts nothing.
 */
package com.velnerio.game.htdxmas;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game in its host: the launcher Activity under Robolectric, its main looper run for
 * -Dseconds (6 by default), then the frame buffer written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
   @Test
   public void run() throws Exception {
      // Same media info as GameTestSupport.start, so music can play for the whole run.
      ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
      GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
      // A value that is not a number fails the run with NumberFormatException.
      double seconds = Double.parseDouble(System.getProperty("seconds", "6"));
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long)(seconds * 1000)));
      // basedir falls back to the working directory; target must already exist, or
      // FileOutputStream throws FileNotFoundException.
      File png = new File(System.getProperty("basedir", "."), "target/screen.png");
      try (FileOutputStream out = new FileOutputStream(png)) {
         // PNG is lossless, so the quality value 100 is ignored.
         activity.frameBuffer.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Frame buffer after " + seconds + " s: " + png.getAbsolutePath());
   }
}

/*
 * Events go only to the log tag FlurryAgent; the real SDK reports them.
 */
package com.flurry.android;

import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK, which no registry serves: it only logs each event's name.
 */
public final class FlurryAgent {
   public static void logEvent(String eventName) {
      Log.i("FlurryAgent", eventName);
   }
}

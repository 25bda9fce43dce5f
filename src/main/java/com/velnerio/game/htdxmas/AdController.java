/*
 * Keeps the Activity and the banner in static fields set by init. init must therefore run before
 * any other method, or those fields are null.
 */
package com.velnerio.game.htdxmas;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows, hides and aligns the ad banner, and shows toasts, on the Activity that the start hands
 * it. The banner is a plain stand-in view: no ad network is built in.
 */
public final class AdController {
   static Activity activity;
   static TextView banner;

   public static void init(Activity gameActivity, RelativeLayout layout) {
      activity = gameActivity;
      // Sizes the banner in dp, so at density 2 it is 640 by 100 pixels.
      float density = gameActivity.getResources().getDisplayMetrics().density;
      banner = new TextView(gameActivity);
      banner.setText("AD");
      banner.setTextColor(Color.WHITE);
      banner.setBackgroundColor(Color.DKGRAY);
      banner.setGravity(Gravity.CENTER);
      // The banner is added after the game view, so it sits above it in the layout.
      layout.addView(banner, new RelativeLayout.LayoutParams((int)(320 * density), (int)(50 * density)));
   }

   public static void setAdVisible(boolean visible) {
      // GONE also frees the banner's space in the layout.
      banner.setVisibility(visible ? View.VISIBLE : View.GONE);
   }

   /**
    * rule is a RelativeLayout rule, such as 9 (parent left), 10 (parent top) or 13 (centre).
    */
   public static void setAdAlignment(int rule) {
      RelativeLayout.LayoutParams old = (RelativeLayout.LayoutParams)banner.getLayoutParams();
      // Fresh params keep the size but drop any earlier rule, so each call leaves exactly one
      // alignment in force.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(old.width, old.height);
      params.addRule(rule);
      banner.setLayoutParams(params);
   }

   public static void showToast(String text) {
      Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
   }
}

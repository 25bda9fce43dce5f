/*
 * Builds an AlertDialog with a rate button and a later button. Rate sends a VIEW intent for the
 * store page. The dialog is shown on the UI thread, whatever thread constructs this object.
 */
package com.velnerio.game.htdxmas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.a.a.platform.Game;

/**
 * Creating this object shows a dialog that offers to open the game's store page.
 */
public final class RateDialog {
   public RateDialog(Game game) {
      // The Game must be an Activity, as GameActivity is, or this cast throws.
      final Activity activity = (Activity)game;
      final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle("Enjoying the game?");
      builder.setMessage("Please rate it in the store!");
      builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=com.velnerio.game.htdxmas"));

            try {
               activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
               AdController.showToast("Ooops! It seems that your device doesn\'t support Google Play :-/");
            }
         }
      });
      // Later just dismisses the dialog, with no listener.
      builder.setNegativeButton("Later", null);
      activity.runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            builder.create().show();
         }
      });
   }
}

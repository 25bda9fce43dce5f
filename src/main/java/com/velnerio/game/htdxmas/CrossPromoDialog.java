/*
 * Offers three promotion links in a list dialog: the first two entries open store pages through
 * market: URIs and the third opens a web page. The constructor builds the dialog and posts its
 * display to the UI thread, so creating the object is all a caller does.
 */
package com.velnerio.game.htdxmas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.a.a.platform.Game;

public final class CrossPromoDialog {
   Game game;
   /**
    * The click listener matches entries by index 0, 1 and 2, so reordering this array needs the
    * same change there.
    */
   static final CharSequence[] gameTitles = new CharSequence[]{"Play Hit the Drums", "Play Rocket Craze", "Jane Doe Portfolio"};

   public CrossPromoDialog(final Game game) {
      // The game must be an Activity, or this cast throws ClassCastException.
      final Activity activity = (Activity)game;
      this.game = game;
      final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle("Check it out!");
      builder.setItems(gameTitles, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int item) {
            if(item == 2) {
               // Dialog clicks arrive on the UI thread, so failure toasts are shown directly;
               // ActivityNotFoundException means no installed app handles the URI.
               try {
                  Intent e = new Intent("android.intent.action.VIEW");
                  e.setData(Uri.parse("http://www.facebook.com/JaneDoePortfolio"));
                  activity.startActivity(e);
               } catch (ActivityNotFoundException ex) {
                  AdController.showToast("Couldn't find appropriate application");
               }
            } else {
               Intent intent;
               if(item == 1) {
                  intent = new Intent("android.intent.action.VIEW");
                  intent.setData(Uri.parse("market://details?id=com.rixment.game.rocketcraze"));

                  try {
                     activity.startActivity(intent);
                  } catch (ActivityNotFoundException ex) {
                     AdController.showToast("Ooops! It seems that your device doesn\'t support Google Play :-/");
                  }
               } else if(item == 0) {
                  intent = new Intent("android.intent.action.VIEW");
                  intent.setData(Uri.parse("market://details?id=com.velnerio.game.hitthedrums"));

                  try {
                     activity.startActivity(intent);
                  } catch (ActivityNotFoundException ex) {
                     AdController.showToast("Ooops! It seems that your device doesn\'t support Google Play :-/");
                  }
               }
            }

         }
      });
      // An AlertDialog must be shown on the UI thread, so create and show run inside
      // runOnUiThread, which lets the constructor be called from another thread.
      activity.runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            builder.create().show();
         }
      });
   }
}

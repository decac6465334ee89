/*
 * Click handler that leaves the album screen: it starts the home activity, asks the album activity
 * to show its interstitial, then finishes the album activity.
 */
package app.audio;

import android.content.Intent;
import android.view.View;

import evtera.mp3joiner.MyAlbumActivity;
import evtera.mp3joiner.home;

public class AlbumBackClickListener implements View.OnClickListener {
   public final MyAlbumActivity activity;

   public AlbumBackClickListener(MyAlbumActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      Intent intent = new Intent(this.activity, home.class);
      // CLEAR_TOP closes any activities above an existing home instance in the task, so home is
      // not stacked a second time.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(intent);
      this.activity.showInterstitial();
      this.activity.finish();
   }
}

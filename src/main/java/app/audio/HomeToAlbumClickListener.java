/*
 * Home screen click handler that starts MyAlbumActivity and then calls showInterstitial, so the ad
 * is requested after the new screen launches.
 */
package app.audio;

import android.content.Intent;
import android.view.View;

import evtera.mp3joiner.MyAlbumActivity;
import evtera.mp3joiner.home;

public class HomeToAlbumClickListener implements View.OnClickListener {
    public final home activity;

    public HomeToAlbumClickListener(home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, MyAlbumActivity.class);
        activity.startActivity(intent);
        activity.showInterstitial();
    }
}

/*
 * Home screen click handler that starts AudioFetcherActivity and then calls showInterstitial, so
 * the ad is requested after the new screen has been launched.
 */
package app.audio;

import android.content.Intent;
import android.view.View;

import evtera.mp3joiner.AudioFetcherActivity;
import evtera.mp3joiner.home;

public class HomeToFetcherClickListener implements View.OnClickListener {
    public final home activity;

    public HomeToFetcherClickListener(home activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, AudioFetcherActivity.class);
        activity.startActivity(intent);
        activity.showInterstitial();
    }
}

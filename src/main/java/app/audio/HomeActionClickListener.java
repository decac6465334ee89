package app.audio;

import android.view.View;

import evtera.mp3joiner.home;

public class HomeActionClickListener implements View.OnClickListener {
    public final home activity;

    public HomeActionClickListener(home activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Delegates entirely to the static home.shareApp with this activity.
        home.shareApp(this.activity);
    }
}

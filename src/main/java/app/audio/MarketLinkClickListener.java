/*
 * Opens this app's own store page through a market: URI built from the running package name, with
 * no connectivity check first.
 */
package app.audio;

import android.view.View;

import evtera.mp3joiner.home;

public class MarketLinkClickListener implements View.OnClickListener {
    public final home activity;

    public MarketLinkClickListener(home activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.openLink("market://details?id=" + this.activity.getPackageName());
    }
}

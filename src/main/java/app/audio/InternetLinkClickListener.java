/*
 * Opens the developer page through home.openLink when a connected network is present; otherwise it
 * shows a short "No Internet Connection" toast.
 */
package app.audio;

import android.view.View;
import android.widget.Toast;

import evtera.mp3joiner.home;

public class InternetLinkClickListener implements View.OnClickListener {
    public final home activity;

    public InternetLinkClickListener(home activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Connectivity is checked first, so with no network the toast appears even though a URL is
        // set.
        if (AppConfig.isNetworkAvailable(this.activity) && AppConfig.developerUrl != null) {
            this.activity.openLink(AppConfig.developerUrl);
        } else {
            Toast.makeText(this.activity, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Opens the blog URL in whichever app handles a VIEW intent when a connected network is present;
 * otherwise it shows a short toast.
 */
package app.audio;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import evtera.mp3joiner.home;

public class ViewLinkClickListener implements View.OnClickListener {
    public final home activity;

    public ViewLinkClickListener(home activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (AppConfig.isNetworkAvailable(this.activity) && AppConfig.blogUrl != null) {
            // Starts the VIEW intent directly instead of going through home.openLink.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.blogUrl)));
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}

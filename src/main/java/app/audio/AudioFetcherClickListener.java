/*
 * Scrolls the activity's audio list back to the first row when clicked. The jump happens only when
 * the list exists, the adapter shows at least one row, and a load task exists and is not running.
 */
package app.audio;

import android.os.AsyncTask;
import android.view.View;

import evtera.mp3joiner.AudioFetcherActivity;

public class AudioFetcherClickListener implements View.OnClickListener {
    public final AudioFetcherActivity activity;

    public AudioFetcherClickListener(AudioFetcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.audioList !=null) {
            // A null load task also skips the jump, so nothing scrolls before a load has been
            // created.
            if (AudioFetcherActivity.adapter.getItems().size() > 0
                    && AudioFetcherActivity.getLoadTask(activity) != null
                    && !AudioFetcherActivity.getLoadTask(activity).getStatus().equals(AsyncTask.Status.RUNNING)
            ) {
                activity.audioList.setSelection(0);
            }
        }
    }
}

/*
 * Probes the selected audio file's media info through the shared encoder, stores the probed object
 * back on the activity, then posts DurationUpdater to the UI thread to check the result. A read or
 * interrupt failure shows a read-failed message instead.
 */
package app.audio;

import android.util.Log;

import com.evtera.mp3joiner.R;

import evtera.mp3joiner.SelectAudioActivity;

import java.io.IOException;

public class DurationLoader implements Runnable {
	public final SelectAudioActivity activity;

	public DurationLoader(SelectAudioActivity selectAudioActivity) {
		activity = selectAudioActivity;
	}

	@Override
	public void run() {
		try {
			Log.i("DURATION1", ""
					+ SelectAudioActivity.getItemInfo(activity).durationText);
			AudioInfo audioFile = SelectAudioActivity.getAudioFile(activity);
			SelectAudioActivity.audioEncoder.probeMediaInfo(audioFile);
			SelectAudioActivity.setAudioFile(
					activity,
					audioFile);
			Log.i("DURATION2",
					""
							+ SelectAudioActivity.getAudioFile(activity).durationText);
			// Posted through runOnUiThread because the follow-up step touches views and the
			// adapter.
			activity.runOnUiThread(new DurationUpdater(this));
		} catch (IOException e) {
			SelectAudioActivity.showMessageDialog(
					activity,
					activity.getString(R.string.read_file_failed),
					false);
		} catch (InterruptedException e) {
			SelectAudioActivity.showMessageDialog(
					activity,
					activity.getString(R.string.read_file_failed),
					false);
		}
	}
}

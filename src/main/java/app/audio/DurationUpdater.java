/*
 * Runs on the UI thread after a probe and either rejects the file or adds it to the merge list. A
 * file counts as readable only when the probe set a codec and a positive duration; then the probed
 * duration text is copied onto the selected item, a wrapper holding that item and codec is added
 * to the shared adapter, and the title shows the new count.
 */
package app.audio;

import android.widget.TextView;

import com.evtera.mp3joiner.R;

import evtera.mp3joiner.SelectAudioActivity;

public class DurationUpdater implements Runnable {
	public final DurationLoader owner;

	public DurationUpdater(DurationLoader durationLoader) {
		owner = durationLoader;
	}

	@Override
	public void run() {
		if (SelectAudioActivity.getAudioFile(owner.activity).codec == null
				|| SelectAudioActivity.getAudioFile(owner.activity).durationSeconds <= 0) {
			SelectAudioActivity.showMessageDialog(
					owner.activity,
					owner.activity
							.getString(R.string.read_file_failed),
					false);
		} else {
			SelectAudioActivity.getItemInfo(owner.activity).durationText = SelectAudioActivity.getAudioFile(owner.activity).durationText;
			SelectAudioActivity.adapter
					.addItem(new AudioItemWrapper(
							SelectAudioActivity.getItemInfo(owner.activity),
							SelectAudioActivity.getAudioFile(owner.activity).codec));
			// A single file prompts for another; otherwise the count is shown, e.g. 3 files give
			// "3 File to be merged".
			if (SelectAudioActivity.adapter.getCount() == 1) {
				owner.activity.titleView
						.setText("select at least 2 file");
			} else {
				owner.activity.titleView
						.setText(SelectAudioActivity.adapter.getCount()
								+ " File to be merged");
			}
		}
	}
}

/*
 * Removes swiped-away positions from the shared merge adapter and updates the title's file count
 * after each one.
 */
package app.audio;

import android.view.ViewGroup;
import android.widget.TextView;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

import evtera.mp3joiner.SelectAudioActivity;

public class MergeSelectionListener implements OnDismissCallback {
	public final SelectAudioActivity activity;

	public MergeSelectionListener(SelectAudioActivity selectAudioActivity) {
		activity = selectAudioActivity;
	}

	@Override
	public void onDismiss(ViewGroup container, int[] selections) {
		int count = selections.length;
		for (int i = 0; i < count; i++) {
			// Out-of-range positions are skipped. Removal is one at a time, so later positions
			// refer to the already shortened list; removing 1 then 2 from five items takes
			// original items 1 and 3.
			if (selections[i] < SelectAudioActivity.adapter.items.size()
					&& selections[i] >= 0) {
				SelectAudioActivity.adapter.items.remove(selections[i]);
				SelectAudioActivity.adapter.notifyDataSetChanged();
			}
			if (SelectAudioActivity.adapter.getCount() == 1) {
				activity.titleView
						.setText("select at least 2 file merge");
			} else {
				activity.titleView
						.setText(SelectAudioActivity.adapter.getCount()
								+ " File to be merged");
			}
		}
	}
}

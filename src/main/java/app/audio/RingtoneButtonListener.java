package app.audio;

import android.view.View;

/**
 * Offers what can be done with the row's file.
 */
public class RingtoneButtonListener implements View.OnClickListener {
	public final AudioListAdapter owner;
	public final int position;

	public RingtoneButtonListener(AudioListAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.showOptions(position);
	}
}

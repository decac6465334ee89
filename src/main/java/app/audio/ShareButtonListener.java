/*
 * Hands a tap on a row's share control to its AudioListAdapter, which asks for confirmation. The
 * row's position is fixed when the listener is made.
 */
package app.audio;

import android.view.View;

/**
 * Asks before sharing the row's file.
 */
public class ShareButtonListener implements View.OnClickListener {
	public final AudioListAdapter owner;
	public final int position;

	public ShareButtonListener(AudioListAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.confirmShare(position);
	}
}

/*
 * Hands a tap on a row's delete control to its AudioListAdapter, which asks for confirmation. The
 * row's position is fixed when the listener is made.
 */
package app.audio;

import android.view.View;

/**
 * Asks before deleting the row's file.
 */
public class DeleteButtonListener implements View.OnClickListener {
	public final AudioListAdapter owner;
	public final int position;

	public DeleteButtonListener(AudioListAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.confirmDelete(position);
	}
}

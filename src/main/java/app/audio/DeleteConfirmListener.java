/*
 * Runs when the delete question is answered yes, for the row whose position was fixed when the
 * listener was made.
 */
package app.audio;

import android.content.DialogInterface;

import java.io.File;

/**
 * YES: deletes the file and drops its row.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
	public final AudioListAdapter owner;
	public final int position;

	public DeleteConfirmListener(AudioListAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The path is read from the list at this position, so the file is deleted before its entry
		// is removed.
		new File(owner.files.get(position)).delete();
		owner.files.remove(position);
		owner.notifyDataSetChanged();
	}
}

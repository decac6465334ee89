package app.audio;

import android.content.DialogInterface;

/**
 * NO: closes the question and leaves the file as it is.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {
	public final AudioListAdapter owner;

	public DeleteCancelListener(AudioListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

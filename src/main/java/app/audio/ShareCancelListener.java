package app.audio;

import android.content.DialogInterface;

/**
 * NO: closes the question and leaves the file as it is.
 */
public class ShareCancelListener implements DialogInterface.OnClickListener {
	public final AudioListAdapter owner;

	public ShareCancelListener(AudioListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Runs when the share question is answered yes. It sends the row's file as an audio stream through
 * the system chooser.
 */
package app.audio;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * YES: shares the file through a chooser.
 */
public class ShareConfirmListener implements DialogInterface.OnClickListener {
	public final AudioListAdapter owner;
	public final int position;

	public ShareConfirmListener(AudioListAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("audio/*");
		// Uri.fromFile gives a file URI for the stored path; AlbumTest expects exactly this URI in
		// EXTRA_STREAM.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(owner.files.get(position))));
		// The adapter's context starts the chooser, so the user picks the receiving app every
		// time.
		owner.context.startActivity(Intent.createChooser(share, "Share File"));
	}
}

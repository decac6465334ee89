package app.audio;

import android.content.DialogInterface;

/**
 * The chosen option for the row's file; "Play" opens the player dialog.
 */
public class OptionListener implements DialogInterface.OnClickListener {
	public final AudioListAdapter owner;
	public final int position;

	public OptionListener(AudioListAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (owner.options[which].equals("Play")) {
			owner.playAudio(position);
		}
	}
}

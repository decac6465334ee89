/*
 * Closes the player dialog opened from an AudioListAdapter row, in an order that keeps progress
 * updates from touching a released player.
 */
package app.audio;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

/**
 * Close: stops the updates, releases the player and closes the dialog.
 */
public class CloseListener implements View.OnClickListener {
	public final AudioListAdapter owner;
	public final MediaPlayer player;
	public final Dialog dialog;

	public CloseListener(AudioListAdapter adapter, MediaPlayer player, Dialog dialog) {
		owner = adapter;
		this.player = player;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Removing the queued progress runnable first stops it from reading the player after
		// release below.
		owner.handler.removeCallbacks(owner.progressRunnable);
		player.stop();
		player.release();
		dialog.dismiss();
	}
}

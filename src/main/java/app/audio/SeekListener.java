/*
 * Links the player dialog's seek bar to the MediaPlayer. Only the end of a drag seeks, so moving
 * the bar has no effect until the touch is released.
 */
package app.audio;

import android.media.MediaPlayer;
import android.widget.SeekBar;

/**
 * Moves the player to the percentage the seek bar is left at.
 */
public class SeekListener implements SeekBar.OnSeekBarChangeListener {
	public final AudioListAdapter owner;
	public final MediaPlayer player;

	public SeekListener(AudioListAdapter adapter, MediaPlayer player) {
		owner = adapter;
		this.player = player;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// percentToMillis turns the bar's progress and the track's duration into a seek position
		// in milliseconds.
		player.seekTo(owner.timeFormatter.percentToMillis(seekBar.getProgress(), player.getDuration()));
	}
}

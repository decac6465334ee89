package app.audio;

/**
 * Shows the player's times and progress, and runs again every 100 ms while it plays.
 */
public class ProgressUpdater implements Runnable {
	public final AudioListAdapter owner;

	public ProgressUpdater(AudioListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void run() {
		long total = owner.player.getDuration();
		long current = owner.player.getCurrentPosition();
		owner.totalDurationView.setText(owner.timeFormatter.formatTime(total));
		owner.currentDurationView.setText(owner.timeFormatter.formatTime(current));
		owner.progressBar.setProgress(owner.timeFormatter.toPercent(current, total));
		if (owner.player.isPlaying()) {
			owner.handler.postDelayed(this, 100);
		}
	}
}

/*
 * Applies one progress update to AudioMergerActivity's views. A progress of -1 or a null timeText
 * skips that part, and the total time is refreshed from durationMs on every run.
 */
package app.audio;

import evtera.mp3joiner.AudioMergerActivity;

public class ProgressUpdateRunnable implements Runnable {
    public final int progress;
    public final String timeText;
    public final AudioMergerActivity activity;

    public ProgressUpdateRunnable(AudioMergerActivity activity, int progress, String timeText) {
        this.activity = activity;
        this.progress= progress;
        this.timeText= timeText;
    }

    @Override
    public void run() {
        if(progress!=-1)
        {
            activity.progressBar.setProgress(progress);
            // Shown as a percent label, e.g. 42 gives "42%".
            activity.convertCurrent.setText(progress+"%");
        }
        if(timeText!=null)
        {
            // parseTime turns "00:01:05.50" into 65050 ms for the comparison with durationMs.
            long time= MediaUtils.parseTime("HH:mm:ss.SS",timeText);
            // A time beyond the known duration shows the duration instead.
            if(time> activity.durationMs)
                activity.timeConverted.setText(MediaUtils.formatTime(activity.durationMs));
            else
                activity.timeConverted.setText(timeText);
        }
        activity.totalTime.setText(MediaUtils.formatTime(activity.durationMs));
    }
}

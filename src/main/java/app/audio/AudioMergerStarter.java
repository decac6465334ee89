package app.audio;

import evtera.mp3joiner.AudioMergerActivity;
import evtera.mp3joiner.SelectAudioActivity;

/**
 * Runs one merge: creates the shared runner on first use, resets the finished flag and progress,
 * then starts joining.
 */
public class AudioMergerStarter implements Runnable {
    public final AudioMergerActivity activity;
    public AudioMergerStarter(AudioMergerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SelectAudioActivity.audioEncoder == null) {
            // If construction throws, audioEncoder stays null and the join below throws, which the
            // catch ends as a failed merge.
            try {
                SelectAudioActivity.audioEncoder = new AudioEncoder(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try{
            AudioMergerActivity.setFinished(activity, false);
            AudioMergerActivity.updateProgress(activity, "00:00:00.0", 0);
            SelectAudioActivity.audioEncoder.joinAudio(AudioMergerActivity.getInputPaths(activity), AudioMergerActivity.getOutputPath(activity), AudioMergerActivity.getProgressListener(activity));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // An interrupt comes from Cancel or onDestroy, which clean up themselves; any other
            // failure ends the merge as failed, the way a nonzero exit does.
            if (!(e instanceof InterruptedException)) {
                AudioMergerActivity.setFinished(activity, true);
                AudioMergerActivity.onConversionEnded(activity, true);
            }
        }
    }
}

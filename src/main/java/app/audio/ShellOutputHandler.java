/*
 * Turns a shell process's events into merge updates on AudioMergerActivity. The started process is
 * stored on the activity, and each output line goes to parseProgressLine. On exit the merge is
 * marked finished; code 0 opens the output and reports success, any other code reports failure.
 */
package app.audio;

import android.util.Log;

import evtera.mp3joiner.AudioMergerActivity;
import evtera.mp3joiner.MyService;

public class ShellOutputHandler implements ShellCallback {
    public final AudioMergerActivity activity;

    public ShellOutputHandler(AudioMergerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onProcessExit(int result) {
        AudioMergerActivity.setFinished(activity, true);
        if (result == 0 )
        {
            AudioMergerActivity.openOutput(activity);
            AudioMergerActivity.onConversionEnded(activity, false);
        }
        else
        {
            AudioMergerActivity.onConversionEnded(activity, true);
        }
    }

    @Override
    public void onProcessStarted(Process p) {
        AudioMergerActivity.setProcess(activity, p);
    }

    @Override
    public void onOutputLine(String newLine) {
        Log.i("SHELL_LINE", newLine);
        // Once finished is set or MyService.taskRemoved is true, lines are only logged and no
        // longer parsed.
        if(AudioMergerActivity.isFinished(activity) || MyService.taskRemoved)
            return;
        AudioMergerActivity.parseProgressLine(activity, newLine);
    }


}

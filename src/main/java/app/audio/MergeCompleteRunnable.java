/*
 * Closes out the merge screen's progress view once a merge ends. Both branches hide the progress
 * content, bar and cancel button. Without showAlbum it opens MyAlbumActivity with the output path
 * under "audioPath", finishes this activity, then calls showInterstitial.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import evtera.mp3joiner.AudioMergerActivity;
import evtera.mp3joiner.MyAlbumActivity;

import app.util.OutputFile;

public class MergeCompleteRunnable implements Runnable {
    public final AudioMergerActivity activity;
    public final boolean showAlbum;
    public MergeCompleteRunnable(AudioMergerActivity activity, boolean showAlbum) {
        this.activity = activity;
        this.showAlbum = showAlbum;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        // With showAlbum the output path goes to OutputFile.delete and this activity stays open.
        if (showAlbum) {

            activity.progressContent.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.cancelButton.setVisibility(View.GONE);

            OutputFile.delete(AudioMergerActivity.getOutputPath(activity));
        }
        else{
            activity.progressContent.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.cancelButton.setVisibility(View.GONE);
            // The album screen starts from the application context, and finish follows at once, so
            // this screen does not stay on the back stack.
            Intent intent = new Intent(activity.getApplicationContext(), MyAlbumActivity.class);
            intent.putExtra("audioPath", AudioMergerActivity.getOutputPath(activity));
            activity.startActivity(intent);
            activity.finish();
            activity.showInterstitial();
        }
    }
}

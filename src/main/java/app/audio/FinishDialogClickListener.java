/*
 * Dialog click handler that finishes the given SelectAudioActivity when built with finishActivity
 * true; built with false, the click does nothing.
 */
package app.audio;

import android.content.DialogInterface;

import evtera.mp3joiner.SelectAudioActivity;

public class FinishDialogClickListener implements DialogInterface.OnClickListener {
    public final SelectAudioActivity activity;
    public final boolean finishActivity;

    public FinishDialogClickListener(SelectAudioActivity activity, boolean finishActivity) {

        this.activity = activity;
        this.finishActivity = finishActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(finishActivity)
            activity.finish();
    }
}

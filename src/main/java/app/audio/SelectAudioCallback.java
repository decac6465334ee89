package app.audio;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.DismissableManager;

import evtera.mp3joiner.SelectAudioActivity;

/**
 * Keeps the activity it was built for; every row may be dismissed.
 */
public class SelectAudioCallback implements DismissableManager {

    public final SelectAudioActivity activity;

    public SelectAudioCallback(SelectAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isDismissable(long id, int position) {
        return true;
    }
}

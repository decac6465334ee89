package app.audio;

import evtera.mp3joiner.SelectAudioActivity;

/**
 * Keeps the activity it was built for and declares no methods itself.
 */
public class SelectAudioCallback implements c.c.a.a.c.a_2 {

    public final SelectAudioActivity activity;

    public SelectAudioCallback(SelectAudioActivity activity) {
        this.activity = activity;
    }
}

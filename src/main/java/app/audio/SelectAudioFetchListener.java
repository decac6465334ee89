/*
 * Holds a SelectAudioActivity for use as a FileNameDialog.FileNameCallback; it declares no methods
 * of its own.
 */
package app.audio;

import evtera.mp3joiner.SelectAudioActivity;

public class SelectAudioFetchListener implements FileNameDialog.FileNameCallback {
    public final SelectAudioActivity activity;

    public SelectAudioFetchListener(SelectAudioActivity activity) {
        this.activity = activity;
    }

}

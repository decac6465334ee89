/*
 * Holds one AudioItem for the merge list; the codec argument is not kept.
 */
package app.audio;

public class AudioItemWrapper {
    public AudioItem audioItem;

    public AudioItemWrapper(AudioItem audioItem, String codec) {
        this.audioItem = audioItem;
    }
}

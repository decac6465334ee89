package app.audio;

/**
 * Wraps the AudioItem that MergeAdapter casts each queued entry to.
 */
public class AudioItemWrapper {
    public AudioItem audioInfo;

    public AudioItemWrapper(AudioItem audioInfo, String path) {
        this.audioInfo = audioInfo;
    }
}

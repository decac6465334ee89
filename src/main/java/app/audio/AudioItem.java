package app.audio;

/**
 * Display data for one audio file. MergeAdapter shows durationText and sizeText as they are.
 */
public class AudioItem {

    public String title;
    public String path;
    public long getModifiedTime() {
        return modifiedTime;
    }

    public long modifiedTime;
    public String durationText;
    public String sizeText;

}

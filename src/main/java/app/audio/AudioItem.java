/*
 * Row data for one audio file: its title, path, modification time, and display strings for
 * duration and size.
 */
package app.audio;

public class AudioItem {

    public String title;
    public String path;
    public long getModifiedTime() {
        return modifiedTime;
    }

    public long modifiedTime;

    /**
     * Seconds in durationText, the probed "HH:mm:ss.SS" length.
     */
    public double getDurationSeconds() {
        return MediaUtils.parseTime("HH:mm:ss.SS", durationText) / 1000.0;
    }

    public String durationText;
    public String sizeText;

}

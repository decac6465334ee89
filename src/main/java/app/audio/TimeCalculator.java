/*
 * Converts between milliseconds, percent and a short clock string, each working in whole seconds.
 */
package app.audio;

public class TimeCalculator {
    public int percentToMillis(int percent, int durationMillis)
    {
        // Truncates to whole seconds first: 50 percent of 125500 ms uses 125 s, gives 62.5 s, and
        // returns 62000.
        int durationSecond= durationMillis/1000;
        double percentSec= percent/100.0*durationSecond;
        return ((int)percentSec)*1000;
    }

    public int toPercent(long currentMillis, long totalMillis)
    {
        // Both values drop to whole seconds: 10999 of 60000 ms gives 10 of 60, so 16.
        long currentSeconds= currentMillis/1000;
        long totalSeconds= totalMillis/1000;

        double val= ((double) currentSeconds/totalSeconds)*100;

        return (int) val;
    }

    public String formatTime(long millis) {
        int hr = (int)(millis / 3600000);
        millis %= 3600000;
        int min = (int)millis / 60000;
        millis %= 60000;
        int sec = (int)millis / 1000;
        // Hours appear only when nonzero and minutes are not padded: 3725000 ms gives "1:2:05".
        String timeString = "";
        if (hr > 0) {
            timeString += hr + ":";
        }
        timeString += min + ":";
        if (sec < 10) {
            timeString += "0";
        }
        timeString += sec;
        return timeString;
    }
}

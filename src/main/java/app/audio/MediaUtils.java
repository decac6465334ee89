/*
 * Static helpers for time strings, file extensions, dates and media scanning. parseTime reads a
 * time of day as UTC milliseconds after midnight, while formatTime and formatDate print
 * milliseconds after taking off the default zone's raw offset.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class MediaUtils {
    public static final String outputDirectory= Environment.getExternalStorageDirectory()+"/AudioMergerActivity";
    public static final String[] invalidChars= {"|","/","\\","?", "*", "<","\"", ":", ">"};


    public static long parseTime(String pattern, String timeString)
    {
        // The fixed date "1970-01-01" and UTC zone make the result just the time of day in ms:
        // "00:01:05.50" with "HH:mm:ss.SS" gives 65050, since SS reads 50 as milliseconds. A parse
        // failure returns -1.
        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd "+pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse("1970-01-01 "+timeString).getTime();
        } catch (ParseException e) {
            Log.i("time message", e.getMessage());
            return -1;
        }
    }

    public static String formatTime(long time)
    {
        try{
            // The raw offset is subtracted so the value prints as a UTC clock time, e.g. 65050
            // gives "00:01:05.50"; any failure returns null.
            return new SimpleDateFormat("HH:mm:ss.SS", Locale.ENGLISH).format(time - TimeZone.getDefault().getRawOffset());
        }
        catch(Exception e){
            return null;
        }

    }

    public static String getFileExtension(String path) {
        if(path==null)
            return null;

        // The extension keeps its dot: "x/song.mp3" gives ".mp3", a path with no dot gives "", and
        // a dot in a folder name also counts.
        int dotIndex= path.lastIndexOf(".");
        return dotIndex >= 0 ? path.substring(dotIndex) : "";
    }

    public static String formatDate(String pattern, long date)
    {
        try{
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date - TimeZone.getDefault().getRawOffset());
        }
        catch(Exception e){
            return null;
        }
    }

    public static void scanFile(Context context, String path)
    {
        // Broadcasts a scan request for the file's uri so the media store picks up the file at
        // path.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }
}

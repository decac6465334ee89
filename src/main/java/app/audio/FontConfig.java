/*
 * Holds the asset font file name and a static slot for its loaded typeface.
 */
package app.audio;

import android.graphics.Typeface;

public class FontConfig
{
    public static String fontFileName = "Orkney-Regular.otf";
    public static Typeface typeface;

    public FontConfig() {
    }
}

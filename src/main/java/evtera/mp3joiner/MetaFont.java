/*
 * A TextView that draws with FontConfig's font, always in bold, applied from each of its three
 * constructors.
 */
package evtera.mp3joiner;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.audio.FontConfig;

public class MetaFont extends TextView {

    public MetaFont(Context context) {
        super(context);
        this.applyCustomFont();
    }

    public MetaFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyCustomFont();
    }

    public MetaFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyCustomFont();
    }

    public void applyCustomFont() {
        String fontFileName = FontConfig.fontFileName;
        // Loads the typeface from assets again for each view, without the FontCache lookup that
        // CustomEditText uses.
        Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), fontFileName);
        this.setTypeface(typeface, Typeface.BOLD);
    }
}

/*
 * An EditText that draws with the shared font from FontConfig, loaded through FontCache, while
 * keeping the android:textStyle value from the layout XML.
 */
package evtera.mp3joiner;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import app.audio.FontCache;
import app.audio.FontConfig;

public class CustomEditText extends EditText {

    /**
     * The code-only constructor keeps the default typeface; no custom font is applied.
     */
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        String namespace = "http://schemas.android.com/apk/res/android";
        String attribute = "textStyle";
        // Reads android:textStyle as an int, which is 0 (normal) when it is absent. It is passed
        // along with the typeface, so bold or italic set in XML is kept.
        int textStyle = attrs.getAttributeIntValue(namespace, attribute, 0);
        String fontName = FontConfig.fontFileName;
        Typeface myTypeface = FontCache.loadTypeface(fontName, context);
        this.setTypeface(myTypeface, textStyle);
    }

    /**
     * Does the same as the two-argument constructor, with an explicit default style attribute
     * passed to the superclass.
     */
    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String namespace = "http://schemas.android.com/apk/res/android";
        String attribute = "textStyle";
        int textStyle = attrs.getAttributeIntValue(namespace, attribute, 0);
        String fontName = FontConfig.fontFileName;
        Typeface myTypeface = FontCache.loadTypeface(fontName, context);
        this.setTypeface(myTypeface, textStyle);
    }
}

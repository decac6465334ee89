/*
 * Caches typefaces loaded from the app's assets, keyed by file name, so each font file is read at
 * most once per process.
 */
package app.audio;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
	public static HashMap<String, Typeface> cache = new HashMap<>();

	public FontCache() {
	}

	public static Typeface loadTypeface(String name, Context context) {
		Typeface typeface = cache.get(name);
		if(typeface == null) {
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), name);
			} catch (Exception e) {
				// A failed load returns null and caches nothing, so the next call tries again.
				return null;
			}

			cache.put(name, typeface);
		}

		return typeface;
	}
}

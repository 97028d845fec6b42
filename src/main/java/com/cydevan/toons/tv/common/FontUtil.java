/*
 * Loads font files from the app's assets folder "fonts/" and keeps each created Typeface in a
 * static map for the life of the process, so repeated lookups reuse one instance.
 */
package com.cydevan.toons.tv.common;

import android.content.Context;
import android.graphics.Typeface;

import com.cydevan.Toons.tv.R;

import java.util.HashMap;
import java.util.Map;

public final class FontUtil {

    public static final String FONT_KOMIKA_TITLE = "KomikaTitle";
    public static final String FONT_OPEN_SANS_REGULAR = "OpenSans-Regular.ttf";

    private static Map<String, Typeface> typefaceMap = new HashMap<>();

    private FontUtil() {
        // private constructor
    }

    public static Typeface getTypeface(Context context, String fontName) {
        // The KomikaTitle alias is swapped for a file name read from string resources before the
        // lookup, so the cache key is that resolved file name.
        if (FONT_KOMIKA_TITLE.equals(fontName)) {
            fontName = context.getString(R.string.font_komikatitle_filename);
        }

        Typeface typeface = typefaceMap.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            typefaceMap.put(fontName, typeface);
        }
        return typeface;
    }
}

/*
 * Loads three named font assets lazily and keeps each created Typeface in a static map for the
 * life of the process. fontNames maps a style key to its asset path, and typefaceCache holds
 * whatever has been created so far under the same key.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public abstract class TypefaceCache
{
    /**
     * The keys here must match the literals used by the getters below; a missing key would make
     * get return null before the toString call.
     */
    private static Map fontNames = new HashMap()
    {{
            put("Regular", "font/Roboto-Regular.ttf");
            put("Light",   "font/Roboto-Light.ttf");
            put("Bold",    "font/Roboto-Bold.ttf");
    }};

    private static Map typefaceCache = new HashMap();

    public static Typeface getLightTypeface(Context context)
    {
        var fontType = "Light";
        var fontPath = fontNames.get(fontType).toString();

        // Only the first call per style reads the asset; the context is then unused, and later
        // calls return the same Typeface instance.
        if(!typefaceCache.containsKey(fontType))
        {
            var typeFace = Typeface.createFromAsset(context.getAssets(), fontPath);
            typefaceCache.put(fontType, typeFace);
        }
        return (Typeface)typefaceCache.get(fontType);
    }

    public static Typeface getBoldTypeface(Context context)
    {
        var fontType = "Bold";
        var fontPath = fontNames.get(fontType).toString();

        if(!typefaceCache.containsKey(fontType))
        {
            var typeFace = Typeface.createFromAsset(context.getAssets(), fontPath);
            typefaceCache.put(fontType, typeFace);
        }
        return (Typeface)typefaceCache.get(fontType);
    }

    public static Typeface getRegularTypeface(Context context)
    {
        var fontType = "Regular";
        var fontPath = fontNames.get(fontType).toString();

        if(!typefaceCache.containsKey(fontType))
        {
            var typeFace = Typeface.createFromAsset(context.getAssets(), fontPath);
            typefaceCache.put(fontType, typeFace);
        }
        return (Typeface)typefaceCache.get(fontType);
    }
}

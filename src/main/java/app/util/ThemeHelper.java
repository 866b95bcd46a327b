/*
 * Picks activity themes and resolves theme attributes from the default shared preferences. Color
 * scheme 0 means green, 1 blue and any other value pink, each in a dark or bright variant chosen
 * by the night-mode flag. applyTheme and applyFullscreenTheme cache both values in static fields
 * that getColorScheme and isNightMode return, so those getters reflect the last apply call, with 1
 * and false before any call. getThemeResId reads the same preferences without touching the cache.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import app.interfaces.ThemedActivity;
import app.resources.ColorRes;
import app.resources.StyleResources;

public abstract class ThemeHelper {

	private static int colorScheme = 1;
	private static boolean nightMode;

	public static void applyFullscreenTheme(ThemedActivity activity, Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		colorScheme = prefs.getInt("pref_key_color_scheme", 1);
		nightMode = prefs.getBoolean("pref_key_night_mode", false);

		activity.setTheme(colorScheme == 0 ? 
			(nightMode ? StyleResources.FullscreenTheme_Green_Dark : StyleResources.FullscreenTheme_Green_Bright) : 
			(colorScheme == 1 ? (nightMode ? StyleResources.FullscreenTheme_Blue_Dark : StyleResources.FullscreenTheme_Blue_Bright) : 
				(nightMode ? StyleResources.FullscreenTheme_Pink_Dark : StyleResources.FullscreenTheme_Pink_Bright)));
	}

	public static void applyTheme(ThemedActivity activity, Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		colorScheme = prefs.getInt("pref_key_color_scheme", 1);
		nightMode = prefs.getBoolean("pref_key_night_mode", false);

		activity.setTheme(colorScheme == 0 ? 
			(nightMode ? StyleResources.Green_Dark : StyleResources.Green_Bright) : 
			(colorScheme == 1 ? (nightMode ? StyleResources.Blue_Dark : StyleResources.Blue_Bright) : 
				(nightMode ? StyleResources.Pink_Dark : StyleResources.Pink_Bright)));
	}
	
	/**
	 * Falls back to the alert color when the attribute is not defined in the context's theme;
	 * resolving with true follows references so data holds the final color value.
	 */
	public static int resolveColorAttribute(Context context, int attributeId) {
        Resources.Theme theme = context.getTheme();
        TypedValue themeColor = new TypedValue();
        if (theme.resolveAttribute(attributeId, themeColor, true)) {
            return themeColor.data;
        }
        else {
            return context.getResources().getColor(ColorRes.alert);
        }
    }
	
	public static int getColorScheme() {
		return colorScheme;
	}
	
	public static boolean isNightMode() {
		return nightMode;
	}
	
	/**
	 * Returns 0 when the attribute has no resource id; the TypedArray is recycled before returning
	 * so the framework can reuse it.
	 */
	public static int resolveResourceId(Context context, int attributeId) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(new int[] { attributeId });
        int resId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return resId;
    }
	
	public static int getThemeResId(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int scheme = prefs.getInt("pref_key_color_scheme", 1);
		boolean dark = prefs.getBoolean("pref_key_night_mode", false);
		
        return scheme == 0 ? (dark ? StyleResources.Green_Dark : StyleResources.Green_Bright) : 
        	(scheme  == 1 ? (dark ? StyleResources.Blue_Dark : StyleResources.Blue_Bright) : 
        		(dark ? StyleResources.Pink_Dark : StyleResources.Pink_Bright));
	}
}

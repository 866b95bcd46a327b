/*
 * Picks the activity theme from the color scheme and night mode in shared preferences. On Lollipop
 * and later it also tints the status and navigation bars with the theme's colorPrimaryDark.
 * applyTheme and applyFullscreenTheme store the values they read in static fields, which
 * getColorScheme and getIsNightMode report later; before any apply call these are blue and false.
 * setFullScreenTheme takes the scheme from its caller instead and leaves those fields unchanged.
 */
package com.briritor.wakemeapp.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.briritor.wakemeapp.R;
import com.briritor.wakemeapp.shared.Const;

public class ThemeHelper {
    /**
     * Last applied values, shared process-wide across activities.
     */
    private static int _ColorScheme = Const.COLOR_SCHEME_BLUE;
    private static boolean _NightMode = false;

    /**
     * setTheme only affects views inflated afterwards, so call this before the activity sets its
     * content view.
     */
    public static void applyTheme(Activity argACT) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(argACT);
        _ColorScheme = sp.getInt("pref_key_color_scheme", Const.COLOR_SCHEME_BLUE);
        _NightMode = sp.getBoolean("pref_key_night_mode", false);
        // Any scheme other than green or blue, including unknown values, falls back to pink.
        if (_ColorScheme == Const.COLOR_SCHEME_GREEN) {
            argACT.setTheme(_NightMode ? R.style.Green_Dark : R.style.Green_Bright);
        }
        else if (_ColorScheme == Const.COLOR_SCHEME_BLUE) {
            argACT.setTheme(_NightMode ? R.style.Blue_Dark : R.style.Blue_Bright);
        }
        else {
            argACT.setTheme(_NightMode ? R.style.Pink_Dark : R.style.Pink_Bright);
        }
        // The bar color is read from the theme just set, so this step must follow setTheme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            colorizeSystemBars(argACT);
        }
    }

    /**
     * Same preference handling as applyTheme, but with the full-screen style family.
     */
    public static void applyFullscreenTheme(Activity argACT) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(argACT);
        _ColorScheme = sp.getInt("pref_key_color_scheme", Const.COLOR_SCHEME_BLUE);
        _NightMode = sp.getBoolean("pref_key_night_mode", false);
        if (_ColorScheme == Const.COLOR_SCHEME_GREEN) {
            argACT.setTheme(_NightMode ? R.style.FullscreenTheme_Green_Dark : R.style.FullscreenTheme_Green_Bright);
        }
        else if (_ColorScheme == Const.COLOR_SCHEME_BLUE) {
            argACT.setTheme(_NightMode ? R.style.FullscreenTheme_Blue_Dark : R.style.FullscreenTheme_Blue_Bright);
        }
        else {
            argACT.setTheme(_NightMode ? R.style.FullscreenTheme_Pink_Dark : R.style.FullscreenTheme_Pink_Bright);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            colorizeSystemBars(argACT);
        }
    }

    public static int getColorScheme() {
        return _ColorScheme;
    }

    public static boolean getIsNightMode() {
        return _NightMode;
    }

    public static void setFullScreenTheme(Activity argACT, int argThemeId) {
        // Note: the night mode scheme is not used for full screen activities.
        if (argThemeId == Const.COLOR_SCHEME_GREEN) {
            argACT.setTheme(R.style.FullscreenTheme_Green);
        }
        else if (argThemeId == Const.COLOR_SCHEME_BLUE) {
            argACT.setTheme(R.style.FullscreenTheme_Blue);
        }
        else {
            argACT.setTheme(R.style.FullscreenTheme_Pink);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            colorizeSystemBars(argACT);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void colorizeSystemBars(Activity argACT) {
        int color = getAttributeColor(argACT, R.attr.colorPrimaryDark);
        Window window = argACT.getWindow();
        // The window must draw the bar backgrounds and must not be translucent for
        // setStatusBarColor and setNavigationBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    public static int getAttributeColor(Context argCTX, int argAttrId)  {
        Resources.Theme themes = argCTX.getTheme();
        TypedValue storedValueInTheme = new TypedValue();
        // With references resolved, data holds the color the attribute points to. If the theme
        // lacks the attribute, the alert color is returned instead.
        if (themes.resolveAttribute(argAttrId, storedValueInTheme, /*resolveRefs=*/ true)) {
            return storedValueInTheme.data;
        }
        return argCTX.getResources().getColor(R.color.alert);
    }
}

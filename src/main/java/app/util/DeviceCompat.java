/*
 * Reports device capability flags from the manufacturer string and a stored preference.
 * isSupportedDevice rejects any manufacturer in either block list, case-insensitively;
 * canUseFallbackPlayer mirrors it, and useFallbackPlayer also requires the
 * pref_key_use_fallback_player setting, which defaults to off.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

public abstract class DeviceCompat {

	private static final String[] blockedManufacturers = new String[] { "Amazon" };
	private static final String[] extraBlockedManufacturers = new String[] { };
	
	public static boolean isSupportedDevice()
	{
		for (String m : blockedManufacturers) {
			if (Build.MANUFACTURER.equalsIgnoreCase(m))
				return false;
		}
		
		for (String m : extraBlockedManufacturers) {
			if (Build.MANUFACTURER.equalsIgnoreCase(m))
				return false;
		}
		
		return true;
	}
	
	public static boolean supportsAacPlus()
	{
		return true;
	}
	
	public static boolean canUseFallbackPlayer()
    {
		return isSupportedDevice();
	}
	
	public static boolean useFallbackPlayer(Context context)
    {
        if (!canUseFallbackPlayer())
            return false;

        // On blocked devices the preference is never read.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("pref_key_use_fallback_player", false);
	}
}

package com.briritor.wakemeapp.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

public class Methods {
	/**
	 * The stored 12h preference is used only after defaults have been written. Before that, and
	 * whenever the key is missing, the system 24-hour setting decides.
	 */
	public static boolean isAmPmTimeFormat(SharedPreferences prefs,
			Context context) {
		boolean isAmPmTime = !DateFormat.is24HourFormat(context);

		// has set default values?
		if (prefs.getBoolean("_has_set_default_values", false))
			return prefs.getBoolean(Const.PREF_KEY_12H_FORMAT, isAmPmTime);

		// falls back to the system time format
		else
			return isAmPmTime;
	}
}

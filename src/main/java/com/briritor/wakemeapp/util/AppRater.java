package com.briritor.wakemeapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import ui.dialog.RatingDialog;

import java.util.Calendar;

public class AppRater {
	private final static int DAYS_UNTIL_PROMPT = 5;

	/**
	 * Counts the distinct days the app is started on and shows the rating dialog on each new day
	 * from the fifth counted day on, unless the dont_show_again flag is true.
	 */
	public static void AppLaunched(Context argCTX, SharedPreferences argSP) {
		if (argSP.getBoolean("pref_key_apprater_dont_show_again", false)) {
			return;
		}

		SharedPreferences.Editor editor = argSP.edit();


		// Get current time and the time of the recent start
		Calendar c = Calendar.getInstance();
		Long currentMillis = c.getTimeInMillis();
		// On the first launch this defaults to now, so the first day is never counted.
		Long recentMillis = argSP.getLong("pref_key_apprater_recent_starttime",
										  currentMillis);

		// Remember this start as the recent start time
		editor.putLong("pref_key_apprater_recent_starttime", currentMillis);


		int today = c.get(Calendar.DAY_OF_YEAR);
		c.setTimeInMillis( recentMillis );
		int recentDay = c.get(Calendar.DAY_OF_YEAR);

		if( today != recentDay ) {
			int uniqueDays = argSP.getInt("pref_key_apprater_unique_days", 0);

			// increment unique days counter
			uniqueDays++;

			// save new unique days counter in preference
			editor.putInt("pref_key_apprater_unique_days", uniqueDays);

			if (uniqueDays >= DAYS_UNTIL_PROMPT) {
				showRateDialog(argCTX, editor);
			}
		}

		editor.commit();
	}

	public static void showRateDialog(Context argCTX,
									  SharedPreferences.Editor argEditor) {
		RatingDialog dialog = new RatingDialog(argCTX, argEditor);
		dialog.show();
	}
}

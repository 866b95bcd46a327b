/*
 * Counts distinct launch days in shared preferences and opens a rating dialog once that count
 * reaches five. recordLaunch is meant to run on each launch, and it does nothing once the
 * don't-show-again flag is set. It stores the current launch time and compares its day with the
 * previous launch's day. All edits are committed at the end, including any made through the editor
 * handed to the dialog.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import ui.dialog.RatingDialog;

public abstract class AppRater {
    public static void recordLaunch(
            Context context,
            SharedPreferences sharedPreferences
    ) {
        boolean dontShowAgain = sharedPreferences.getBoolean("pref_key_apprater_dont_show_again", false);
        if (dontShowAgain)
            return;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        Calendar currentTime = Calendar.getInstance();
        long now = currentTime.getTimeInMillis();
        // On the first launch the default is now itself, so both days match and no day is counted.
        long previousTime = sharedPreferences.getLong("pref_key_apprater_recent_starttime", now);
        editor.putLong("pref_key_apprater_recent_starttime", now);

        // Day of year of this and of the previous launch
        int currentDay = currentTime.get(Calendar.DAY_OF_YEAR);
        currentTime.setTimeInMillis(previousTime);
        // Only day-of-year numbers are compared, so the year of either launch plays no part.
        int previousDay = currentTime.get(Calendar.DAY_OF_YEAR);

        // Check if a new day has started
        if (currentDay != previousDay) {
            int uniqueDaysCount = sharedPreferences.getInt("pref_key_apprater_unique_days", 0);
            // Increment the counter
            uniqueDaysCount = uniqueDaysCount + 1;
            editor.putInt("pref_key_apprater_unique_days", uniqueDaysCount);

            // Target: min 5 days launched
            if (uniqueDaysCount >= 5) {
                // The count keeps rising on every new day, so from the fifth day on the dialog
                // reappears on each new launch day until the flag is set; it receives the same
                // uncommitted editor that is committed just below.
                showRatingDialog(context, editor);
            }
        }

        editor.commit();
    }

    public static void showRatingDialog(Context context, SharedPreferences.Editor editor) {
        // Display the dialog
        RatingDialog ratingDialog = new RatingDialog(context, editor);
        ratingDialog.show();
    }
}

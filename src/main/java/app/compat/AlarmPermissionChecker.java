package app.compat;

import android.app.AlarmManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Holds the Android 12 (S) call apart, so that older versions never load it.
 */
@RequiresApi(Build.VERSION_CODES.S)
public abstract class AlarmPermissionChecker {

    public static boolean canScheduleExactAlarms(AlarmManager alarmManager) {
        return alarmManager.canScheduleExactAlarms();
    }
}

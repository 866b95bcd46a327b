/*
 * Builds PendingIntents for notification actions and screens. The disable, quit-snooze, resume and
 * skip methods send their action string with the "Config_Id" extra to ScheduleService, one-shot
 * and immutable. openMainIntent and radioWidgetIntent open activities and update extras in place.
 * Extras take no part in PendingIntent matching, so callers must pass distinct request codes for
 * intents that differ only in extras, or they get the same PendingIntent back.
 */
package alarm.klaxon;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.briritor.wakemeapp.services.ScheduleService;
import com.briritor.wakemeapp.ui.activities.MainActivity;
import com.briritor.wakemeapp.ui.activities.StationPickerActivity;

public abstract class SchedulePendingIntents {
    public static PendingIntent disableAlarmIntent(Context context, long alarmConfigId, int requestCode) {
        Intent deactivateIntent = new Intent(context, ScheduleService.class);
        deactivateIntent.setAction("com.briritor.wakemeapp.DISABLE_ALARM");
        deactivateIntent.putExtra("Config_Id", alarmConfigId);

        // From Android O the action starts ScheduleService as a foreground service; earlier
        // versions use a plain service start with the same flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ForegroundPendingIntents.getForegroundServicePendingIntent(
                    context,
                    requestCode, deactivateIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getService(context, requestCode, deactivateIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }
    /**
     * requestCode keys the PendingIntent, while requestCodeState only travels to MainActivity as
     * the "Main_Request_Code" extra. NEW_TASK with CLEAR_TOP brings an existing MainActivity
     * forward instead of stacking a new one.
     */
    public static PendingIntent openMainIntent(Context context, long alarmConfigId,
                                               int requestCode, int requestCodeState) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("Config_Id", alarmConfigId);
        mainIntent.putExtra("Main_Request_Code", requestCodeState);

        return PendingIntent.getActivity(context, requestCode, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);
    }
    public static PendingIntent quitSnoozeIntent(Context context, long alarmConfigId,
                                                 int requestCode) {
        Intent quitSnoozeIntent = new Intent(context, ScheduleService.class);
        quitSnoozeIntent.setAction("com.briritor.wakemeapp.QUIT_SNOOZE_ALARM");
        quitSnoozeIntent.putExtra("Config_Id", alarmConfigId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ForegroundPendingIntents.getForegroundServicePendingIntent(
                    context,
                    requestCode, quitSnoozeIntent, PendingIntent.FLAG_ONE_SHOT| PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getService(context, requestCode, quitSnoozeIntent, PendingIntent.FLAG_ONE_SHOT| PendingIntent.FLAG_IMMUTABLE);
    }
    /**
     * The widget id goes into the extras, so each widget needs its own requestCode. Otherwise
     * FLAG_UPDATE_CURRENT would overwrite one widget's id with another's.
     */
    public static PendingIntent radioWidgetIntent(Context context, int requestCode, int appWidgetId) {
        Intent stationIntent = new Intent(context, StationPickerActivity.class);
        stationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stationIntent.putExtra("Station_Picker_Mode", "Widget");
        stationIntent.putExtra("Widget_Radio_Sender_Id", appWidgetId);

        return PendingIntent.getActivity(context, requestCode, stationIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);
    }
    /**
     * Same pattern as disableAlarmIntent, with the RESUME_ALARM action.
     */
    public static PendingIntent resumeAlarmIntent(Context context, long alarmConfigId, int requestCode) {
        Intent resumeAlarmIntent = new Intent(context, ScheduleService.class);
        resumeAlarmIntent.setAction("com.briritor.wakemeapp.RESUME_ALARM");
        resumeAlarmIntent.putExtra("Config_Id", alarmConfigId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ForegroundPendingIntents.getForegroundServicePendingIntent(
                    context, requestCode, resumeAlarmIntent, PendingIntent.FLAG_ONE_SHOT| PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getService(context, requestCode, resumeAlarmIntent, PendingIntent.FLAG_ONE_SHOT| PendingIntent.FLAG_IMMUTABLE);
    }
    /**
     * Same pattern as disableAlarmIntent, with the SKIP_ALARM action.
     */
    public static PendingIntent skipAlarmIntent(Context context, long alarmConfigId, int requestCode) {
        Intent skipIntent = new Intent(context, ScheduleService.class);
        skipIntent.setAction("com.briritor.wakemeapp.SKIP_ALARM");
        skipIntent.putExtra("Config_Id", alarmConfigId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ForegroundPendingIntents.getForegroundServicePendingIntent(
                    context,
                    requestCode, skipIntent, PendingIntent.FLAG_ONE_SHOT| PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getService(context, requestCode, skipIntent, PendingIntent.FLAG_ONE_SHOT| PendingIntent.FLAG_IMMUTABLE);
    }
}

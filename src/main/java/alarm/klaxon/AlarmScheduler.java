package alarm.klaxon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.briritor.wakemeapp.receivers.AlarmTriggerReceiver;

import java.util.Calendar;

public abstract class AlarmScheduler {
    private static Intent createAlarmIndicatorIntent(Context context) {
        return new Intent(context, AlarmTriggerReceiver.class)
                .setAction("alarm_indicator");
    }
    public static void scheduleAlarm(Context context, Calendar calendar, long configId) {
        applyAlarmClock(context, calendar, configId);
    }
    private static void applyAlarmClock(Context context, Calendar calendar, long configId) {
        AlarmManager alarmManager = (AlarmManager)
                context.getSystemService(Context.ALARM_SERVICE);
        // With no calendar, FLAG_NO_CREATE only looks up an existing pending intent and yields
        // null when none exists, so nothing is created just to be cancelled.
        int updateFlags = (calendar == null) ? PendingIntent.FLAG_NO_CREATE : 0;
        // Request code 0 and a fixed action give one shared pending intent, so each setAlarmClock
        // replaces the previously scheduled alarm clock. FLAG_UPDATE_CURRENT puts the id of the
        // alarm now scheduled into it, so the receiver knows which alarm is due.
        PendingIntent indicatorPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                createAlarmIndicatorIntent(context).putExtra("Config_Id", configId),
                updateFlags | PendingIntent.FLAG_IMMUTABLE |
                        PendingIntent.FLAG_UPDATE_CURRENT);
        if (calendar != null) {
            long alarmClockTime = calendar.getTimeInMillis();
            // The cast binds before the mask, but both keep the same low 28 bits, so the request
            // code is non-negative.
            PendingIntent openPendingIntent = SchedulePendingIntents.openMainIntent(
                    context, configId, (int) System.currentTimeMillis() & 0x0FFFFFFF,
                    8);
            alarmManager.setAlarmClock(
                    new AlarmManager.AlarmClockInfo(alarmClockTime, openPendingIntent),
                    indicatorPendingIntent);
        } else if (indicatorPendingIntent != null) {
            // Without a time, cancel any existing alarm clock
            alarmManager.cancel(indicatorPendingIntent);
        }
    }
}

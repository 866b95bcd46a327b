package com.briritor.wakemeapp.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationManagerCompat;

import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.data.ScheduleItem;
import com.briritor.wakemeapp.widget.AlarmStack;

import java.util.Calendar;
import java.util.List;

import alarm.klaxon.AlarmNotifications;
import alarm.klaxon.AlarmScheduler;
import app.settings.VisibilityMode;
import app.database.AlarmDatabaseHelper;
import app.model.AlarmType;
import app.widget.radio.MonitorWidgetRenderer;

/**
 * Keeps the system alarm clock and the upcoming-alarm notification in line with the enabled
 * alarms. The schedule is worked out from the stored alarms (AlarmDatabaseHelper.getNextSchedule),
 * and the earliest trigger is set with AlarmScheduler.
 *
 * The static calls start the service with the Config_Id of the alarm that changed (the caller has
 * saved it): -2 stands for all alarms, -3 clears the schedule. The notification and widget actions
 * (DISABLE_ALARM, SKIP_ALARM, QUIT_SNOOZE_ALARM, RESUME_ALARM, each with Config_Id) change that
 * alarm in the database first. From API 26 it runs as a foreground service while it works.
 */
public class ScheduleService extends Service {

    public static final String ACTION_DISABLE_ALARM = "com.briritor.wakemeapp.DISABLE_ALARM";
    public static final String ACTION_SKIP_ALARM = "com.briritor.wakemeapp.SKIP_ALARM";
    public static final String ACTION_QUIT_SNOOZE_ALARM = "com.briritor.wakemeapp.QUIT_SNOOZE_ALARM";
    public static final String ACTION_RESUME_ALARM = "com.briritor.wakemeapp.RESUME_ALARM";
    private static final String ACTION_RESCHEDULE = "com.briritor.wakemeapp.RESCHEDULE";

    /** Id of the scheduler-init notification while the service runs in the foreground. */
    private static final int SCHEDULER_NOTIFICATION_ID = 4;
    /** AlarmNotifications.showEventNotification posts the upcoming alarm under this fixed id. */
    private static final int EVENT_NOTIFICATION_ID = 1;

    public static void startSchedule(Context context, long configId) {
        reschedule(context, configId);
    }

    public static void stopSchedule(Context context, long configId) {
        reschedule(context, configId);
    }

    public static void reschedule(Context context, long configId) {
        Intent intent = new Intent(context, ScheduleService.class);
        intent.setAction(ACTION_RESCHEDULE);
        intent.putExtra("Config_Id", configId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service started with startForegroundService must call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(SCHEDULER_NOTIFICATION_ID,
                    AlarmNotifications.buildSchedulerInitNotification(this));
        }

        try {
            String action = intent == null ? null : intent.getAction();
            long configId = intent == null ? -2 : intent.getLongExtra("Config_Id", -2);
            AlarmDatabaseHelper dbHelper = new AlarmDatabaseHelper(this);

            if (configId == -3) {
                clearSchedule();
            } else {
                if (action != null && !ACTION_RESCHEDULE.equals(action)) {
                    changeAlarm(dbHelper, action, configId);
                }
                updateSchedule(dbHelper);
            }
            // The monitor widgets show the schedule too.
            MonitorWidgetRenderer.updateWidgets(this, AlarmStack.fromDatabase(this), false, 0);
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true);
            }
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /**
     * Applies a notification or widget action to the stored alarm.
     */
    private void changeAlarm(AlarmDatabaseHelper dbHelper, String action, long configId) {
        List<AlarmConfig> alarms = dbHelper.getAlarmsAfter(configId);
        if (alarms == null || alarms.size() != 1)
            return;

        AlarmConfig config = alarms.get(0);
        long now = System.currentTimeMillis();

        if (ACTION_DISABLE_ALARM.equals(action)) {
            config.enabled = false;
            config.quitSnooze();
            config.resume();
        } else if (ACTION_SKIP_ALARM.equals(action)) {
            config.skipNext(now);
        } else if (ACTION_QUIT_SNOOZE_ALARM.equals(action)) {
            config.quitSnooze();
            // A one-time alarm or a timer has no later occurrence.
            if (config.getRepeatDayCount() == 0)
                config.enabled = false;
        } else if (ACTION_RESUME_ALARM.equals(action)) {
            // Resumes a skipped alarm, or turns a disabled one back on (the widget's stack).
            if (!config.enabled) {
                config.enabled = true;
                if (config.alarmType == AlarmType.Timer)
                    config.resetStartTime();
            }
            config.resume();
        } else {
            return;
        }

        dbHelper.saveAlarmConfig(config);
    }

    /**
     * Sets the next alarm with the system and shows it, or clears both when none is left.
     */
    private void updateSchedule(AlarmDatabaseHelper dbHelper) {
        ScheduleItem next = dbHelper.getNextSchedule(true);
        if (next == null) {
            clearSchedule();
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(next.triggerTime);
        AlarmScheduler.scheduleAlarm(this, calendar, next.configId);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        VisibilityMode visibilityMode = VisibilityMode.values()[prefs.getInt("pref_key_notifications", 0)];
        if (visibilityMode == VisibilityMode.Off) {
            NotificationManagerCompat.from(this).cancel(EVENT_NOTIFICATION_ID);
        } else {
            AlarmNotifications.showEventNotification(this, next, visibilityMode);
        }
    }

    private void clearSchedule() {
        AlarmScheduler.scheduleAlarm(this, null, 0);
        NotificationManagerCompat.from(this).cancel(EVENT_NOTIFICATION_ID);
    }
}

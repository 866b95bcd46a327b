package com.briritor.wakemeapp.services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import com.briritor.wakemeapp.alarm.AlarmSettings;
import com.briritor.wakemeapp.data.AlarmConfig;

import java.util.List;

import alarm.klaxon.AlarmNotifications;
import alarm.klaxon.DefaultAlarmKlaxon;
import app.config.AppConfig;
import app.settings.SchedulerState;
import app.database.AlarmDatabaseHelper;
import app.model.AlarmType;
import app.util.AppLog;
import app.util.IdGenerator;
import controller.AlarmEventListener;

/**
 * Rings an alarm. Started with the long extra Config_Id and no action, it rings that alarm (-1:
 * the demo alarm from the preferences) in the foreground with the active-alarm notification,
 * through the klaxon. SNOOZE_ALARM stops the sound and lets the alarm ring again after its snooze
 * minutes; STOP_ALARM ends it. Both restore the volumes and ringer the klaxon changed. When the
 * sound source fails, the alarm rings once more with the bundled fallback sound.
 */
public class AlarmService extends Service implements AlarmEventListener {

    public static final String EXTRA_CONFIG_ID = "Config_Id";
    public static final String ACTION_SNOOZE = "SNOOZE_ALARM";
    public static final String ACTION_STOP = "STOP_ALARM";

    private static AlarmService runningService;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private DefaultAlarmKlaxon klaxon;
    private AlarmSettings settings;
    private AlarmConfig config;
    private AlarmEventListener screenListener;
    private boolean fallbackTried;
    private boolean musicPlaying;

    /**
     * The ringing time is over: the alarm ends as if stopped.
     */
    private final Runnable ringingTimeout = new Runnable() {
        @Override
        public void run() {
            AppLog.logInfo("AlarmService", "Alarm time is up");
            stopAlarm();
        }
    };

    /**
     * The service while it runs, else null; the alarm screen reaches the klaxon through it.
     */
    public static AlarmService getRunningService() {
        return runningService;
    }

    public DefaultAlarmKlaxon getKlaxon() {
        return klaxon;
    }

    /**
     * The ringing alarm's settings, null when none rings.
     */
    public AlarmSettings getSettings() {
        return settings;
    }

    /**
     * The alarm was turned off but its radio goes on as music (see continueAsMusic).
     */
    public boolean isMusicPlaying() {
        return musicPlaying;
    }

    /**
     * The alarm screen hears the klaxon's events through this listener.
     */
    public void setAlarmEventListener(AlarmEventListener listener) {
        this.screenListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        runningService = this;
        klaxon = new DefaultAlarmKlaxon(this);
        klaxon.setAlarmEventListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            if (settings == null) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }

        long configId = intent.getLongExtra(EXTRA_CONFIG_ID, -1L);
        String action = intent.getAction();

        if (ACTION_SNOOZE.equals(action)) {
            if (settings != null && settings.configId == configId) {
                snoozeAlarm();
            }
        } else if (ACTION_STOP.equals(action)) {
            if (settings != null && settings.configId == configId) {
                stopAlarm();
            }
        } else {
            startAlarm(configId);
        }

        if (settings == null) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (settings != null) {
            klaxon.stop(this, false, false);
            endAlarm();
        }
        klaxon.clearCallback();
        if (runningService == this) {
            runningService = null;
        }
        super.onDestroy();
    }

    /**
     * Rings the alarm with the given id (-1: demo alarm). An alarm still ringing is replaced.
     */
    public void startAlarm(long configId) {
        AlarmConfig alarm = null;

        if (configId != -1) {
            List<AlarmConfig> alarms = new AlarmDatabaseHelper(this).getAlarmsAfter(configId);
            if (alarms == null || alarms.isEmpty()) {
                AppLog.logError("AlarmService", "Alarm not found: " + configId);
                return;
            }
            alarm = alarms.get(0);
        }

        if (settings != null) {
            // The alarm rung before counts as stopped; the klaxon's start ends its sound.
            finishConfig();
        }

        if (musicPlaying) {
            cancelMusicNotification();
        }

        config = alarm;
        settings = AlarmSettings.create(this, alarm);
        fallbackTried = false;
        musicPlaying = false;

        AppConfig.schedulerState = SchedulerState.Alarm;

        Notification notification = AlarmNotifications.buildActiveAlarmNotification(this, settings);
        if (AlarmNotifications.alarmNotificationId == 0) {
            AlarmNotifications.alarmNotificationId = IdGenerator.nextId();
        }
        startForeground(AlarmNotifications.alarmNotificationId, notification);

        handler.removeCallbacks(ringingTimeout);
        handler.postDelayed(ringingTimeout, settings.durationMillis);

        AppLog.logInfo("AlarmService", "Ringing alarm " + configId);
        klaxon.start(this, settings);
    }

    /**
     * Stops the sound; the alarm rings again after its snooze minutes. The demo alarm has no
     * snooze and just stops.
     */
    public void snoozeAlarm() {
        if (settings == null) {
            return;
        }

        klaxon.stop(this, false, false);

        if (config != null) {
            config.snooze(settings.snoozeInterval, System.currentTimeMillis());
            saveAndReschedule();
        }

        endAlarm();
    }

    /**
     * Ends the alarm, restores volumes and sets the ringer mode as the alarm says.
     */
    public void stopAlarm() {
        if (settings == null) {
            return;
        }

        klaxon.stop(this, false, true);
        finishConfig();
        endAlarm();
    }

    /**
     * The alarm is off, but the sound (a radio stream) plays on as music until stopAlarm: no
     * more fade-in or ringing time, the music notification instead of the alarm's.
     */
    public void continueAsMusic() {
        if (settings == null || musicPlaying) {
            return;
        }

        handler.removeCallbacks(ringingTimeout);
        klaxon.silence(false);
        finishConfig();
        config = null;
        musicPlaying = true;

        stopForeground(STOP_FOREGROUND_REMOVE);
        AlarmNotifications.alarmNotificationId = 0;
        AppConfig.schedulerState = SchedulerState.Music;
        AlarmNotifications.showMusicNotification(this, settings);
    }

    private void cancelMusicNotification() {
        if (AlarmNotifications.eventNotificationId != 0) {
            NotificationManagerCompat.from(this).cancel(AlarmNotifications.eventNotificationId);
            AlarmNotifications.eventNotificationId = 0;
        }
    }

    /**
     * A one-time alarm or a timer is done once it rang; a repeating alarm waits for its next day.
     */
    private void finishConfig() {
        if (config == null) {
            return;
        }

        if (config.alarmType == AlarmType.Timer || config.dayMask == 0) {
            config.enabled = false;
        }
        config.quitSnooze();
        saveAndReschedule();
    }

    private void saveAndReschedule() {
        new AlarmDatabaseHelper(this).saveAlarmConfig(config);
        AppConfig.schedulerState = SchedulerState.Idle;
        ScheduleService.reschedule(this, config.id);
    }

    private void endAlarm() {
        handler.removeCallbacks(ringingTimeout);
        if (musicPlaying) {
            musicPlaying = false;
            cancelMusicNotification();
            // The upcoming-alarm notification waited for the music to end.
            ScheduleService.reschedule(this, -2L);
        }
        settings = null;
        config = null;
        AppConfig.schedulerState = SchedulerState.Idle;
        stopForeground(STOP_FOREGROUND_REMOVE);
        AlarmNotifications.alarmNotificationId = 0;
        stopSelf();
    }

    /**
     * Rings the bundled fallback sound once the configured source failed; a failing fallback is
     * reported to the screen as an error.
     */
    private void playFallback() {
        if (settings == null) {
            return;
        }

        if (fallbackTried) {
            if (screenListener != null) {
                screenListener.onAlarmError(settings);
            }
            return;
        }

        fallbackTried = true;
        final AlarmSettings failed = settings;

        // Posted: the failure is reported from inside the klaxon's or the player's own call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (settings != failed) {
                    return;
                }
                AppLog.logInfo("AlarmService", "Sound source failed, using fallback alarm");
                // An empty sound source makes the klaxon play its fallback sound.
                settings.setSound(AlarmService.this, "");
                klaxon.start(AlarmService.this, settings);
            }
        });
    }

    @Override
    public void onAlarmStarted(AlarmSettings settings) {
        if (screenListener != null) {
            screenListener.onAlarmStarted(settings);
        }
    }

    @Override
    public void onAlarmBuffering(AlarmSettings settings) {
        if (screenListener != null) {
            screenListener.onAlarmBuffering(settings);
        }
    }

    @Override
    public void onAlarmError(AlarmSettings settings) {
        playFallback();
    }

    @Override
    public void onAlarmSourceFailed(AlarmSettings settings) {
        if (screenListener != null) {
            screenListener.onAlarmSourceFailed(settings);
        }
        playFallback();
    }

    @Override
    public void onRadioStatus(String status) {
        if (screenListener != null) {
            screenListener.onRadioStatus(status);
        }
    }
}

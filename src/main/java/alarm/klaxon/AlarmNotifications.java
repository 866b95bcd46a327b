/*
 * Builds the app's alarm-related notifications (scheduled alarm, ringing alarm, music and radio
 * playback, scheduler start-up) and the two notification channels they use. On Android O and
 * later, every builder first calls createEventChannel or createAlarmChannel, so the channel exists
 * before anything is posted to it. The alarm channel is used only for a real ringing alarm; the
 * event channel serves everything else, including the demo alarm. The show methods post their
 * notification themselves, and only when POST_NOTIFICATIONS is granted, while the build methods
 * return a Notification for the caller to post. The static ids record what was posted so that
 * cancelNotifications can remove it later.
 */
package alarm.klaxon;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.channels.ChannelDescriber;
import app.channels.ChannelFactory;
import app.channels.ChannelRegistrar;
import app.channels.ChannelSupport;
import app.resources.ColorRes;
import app.resources.DrawableIds;
import app.resources.StringResources;
import app.config.AppConfig;
import app.settings.SchedulerState;
import app.model.SoundSource;
import app.settings.VisibilityMode;
import app.util.BitUtils;
import app.util.IdGenerator;
import app.util.StringUtils;

import com.briritor.wakemeapp.alarm.AlarmSettings;
import com.briritor.wakemeapp.data.ScheduleItem;
import com.briritor.wakemeapp.services.AlarmService;
import com.briritor.wakemeapp.services.RadioWidgetService;
import com.briritor.wakemeapp.shared.Const;
import com.briritor.wakemeapp.ui.activities.AlarmActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AlarmNotifications {
    /**
     * Ids of notifications this class posted and cancelNotifications removes; 0 means nothing is
     * tracked. showMusicNotification sets eventNotificationId.
     */
    public static int alarmNotificationId = 0;
    public static int eventNotificationId = 0;
    /**
     * Channel ids shared by channel creation and the builders; a builder's channel id must match a
     * registered channel for the notification to show on O and later.
     */
    public static String ALARM_CHANNEL_ID = "com.briritor.wakemeapp.notification.alarm";
    public static String EVENT_CHANNEL_ID = "com.briritor.wakemeapp.notification.event";
    /**
     * Cancels each tracked id that is non-zero and resets it to 0, then always cancels id 1, the
     * fixed id showEventNotification posts under. Any exception thrown inside the block is caught
     * and ignored.
     */
    public static void cancelNotifications(Context context) {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            if (alarmNotificationId != 0)
            {
                manager.cancel(alarmNotificationId);
                alarmNotificationId = 0;
            }

            if (eventNotificationId != 0)
            {
                manager.cancel(eventNotificationId);
                eventNotificationId = 0;
            }

            manager.cancel(1);
        }
        catch (Exception ex) { }
    }
    /**
     * Registers the high-importance channel for a ringing real alarm, with public lockscreen
     * visibility so its content shows on a locked screen. Callers reach it only on O and later,
     * where NotificationChannel exists.
     */
    private static void createAlarmChannel(Context context) {
        Resources res = context.getResources();
        String title = res.getString(StringResources.notification_channel_alarm_title);
        String description = res.getString(StringResources.notification_channel_alarm_description);

        ChannelSupport.ensureSupported();

        NotificationChannel channel = ChannelFactory.createChannel(
                ALARM_CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH
        );

        ChannelDescriber.setDescription(channel, description);
        ChannelVisibilityHelper.setLockscreenVisibility(
                channel, Notification.VISIBILITY_PUBLIC);
        ChannelSoundHelper.setSound(channel, null, null);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ChannelRegistrar.registerChannel(
                manager, channel);
    }
    /**
     * Registers the default-importance channel used by the event, music, radio, scheduler-init and
     * demo-alarm notifications. Unlike the alarm channel, it sets no lockscreen visibility.
     */
    public static void createEventChannel(Context context) {
        Resources res = context.getResources();
        String title = res.getString(StringResources.notification_channel_event_title);
        String description = res.getString(StringResources.notification_channel_event_description);

        ChannelSupport.ensureSupported();

        NotificationChannel channel = ChannelFactory.createChannel(
                EVENT_CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT
        );

        ChannelDescriber.setDescription(channel, description);
        ChannelSoundHelper.setSound(channel, null, null);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        ChannelRegistrar.registerChannel(
                manager, channel);
    }
    /**
     * Posts an ongoing music notification that opens AlarmActivity for the given config. The id it
     * posts under is kept in eventNotificationId so cancelNotifications can remove it.
     */
    public static void showMusicNotification(Context context, AlarmSettings settings) {
        Resources res = context.getResources();
        // Masking with 0xFFFFFFF keeps the low 28 bits of the clock, so the cast gives a
        // non-negative int (at most 268435455) that changes from call to call, giving a fresh
        // request code.
        int alarmActionId = (int) (System.currentTimeMillis() & 0xFFFFFFF);

        Intent activeAlarmIntent = new Intent(context, AlarmActivity.class);
        // AlarmActivity reads the config id from the "Config_Id" extra.
        activeAlarmIntent.putExtra("Config_Id", settings.configId);
        PendingIntent alarmIntent = PendingIntent.getActivity(
                context, alarmActionId, activeAlarmIntent, PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createEventChannel(context);
        }

        // Ongoing and not auto-cancelled, so tapping leaves it in place. The light blinks in the
        // primary blue colour, 300 ms on and 300 ms off.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, EVENT_CHANNEL_ID)
                .setContentIntent(alarmIntent)
                .setContentTitle(res.getString(StringResources.notification_title_music))
                .setContentText(getRadioStationName(context, settings.sound))
                .setSmallIcon(getMusicIcon(context))
                .setLights(res.getColor(ColorRes.primary_blue),300,300)
                .setAutoCancel(false)
                .setOngoing(true);

        // Without the permission nothing is posted, and eventNotificationId keeps its previous
        // value.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            Notification ntf = builder.build();
            // A new id is taken on each call, so a second call posts a second notification unless
            // the first was cancelled.
            eventNotificationId = IdGenerator.nextId();
            NotificationManagerCompat.from(context)
                    .notify(eventNotificationId, ntf);
        }
    }
    /**
     * Posts the upcoming-alarm notification for a schedule item, with action buttons chosen by its
     * skipped, snooze and day-mask state. It does nothing unless AppConfig.schedulerState is Idle.
     */
    public static void showEventNotification(Context context, ScheduleItem item, VisibilityMode visibilityMode) {
        if (AppConfig.schedulerState != SchedulerState.Idle) {
            return;
        }

        // Base request code for the content intent; the action intents step away from it so no two
        // PendingIntents share a request code.
        int eventActionId = IdGenerator.nextId();


        PendingIntent eventIntent = SchedulePendingIntents.openMainIntent(
                context,
                item.configId, eventActionId,
                8);

        // Steps down by one from a positive base and up by one from zero or a negative base.
        // Example: base -3 gives -2.
        int eventDisableActionId = eventActionId > 0 ? eventActionId - 1 : eventActionId + 1;

        PendingIntent disableAlarmIntent = SchedulePendingIntents.disableAlarmIntent(
                context,
                item.configId, eventDisableActionId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createEventChannel(context);
        }

        // The Hide mode gives minimum priority, any other mode maximum. On O and later the event
        // channel's default importance governs display instead of this priority.
        int priority = (visibilityMode == VisibilityMode.Hide) ?
                NotificationCompat.PRIORITY_MIN : NotificationCompat.PRIORITY_MAX;

        // Ongoing with no auto-cancel, so the notification stays until it is replaced under id 1
        // or cancelled.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, EVENT_CHANNEL_ID)
                .setContentIntent(eventIntent)
                .setContentTitle(buildEventTitle(context, item))
                .setContentText(buildScheduleText(context, item))
                .setSmallIcon(getAlarmIcon(false,context))
                .setAutoCancel(false)
                .setOngoing(true)
                .setWhen(0)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setPriority(priority);

        NotificationCompat.Builder builderFinal = builder;

        // Where two actions are added, the second request code steps one further from
        // eventDisableActionId. Example: eventActionId 42 gives 41 for disable and 40 for the
        // second action. builderFinal is reassigned on every path below.
        if (!item.skipped) {
            // A positive snoozeMinutes means the alarm is snoozed. Snoozed alarms get a snooze-off
            // button instead of the skip button.
            if (item.snoozeMinutes > 0) {
                // A non-zero dayMask marks a repeating alarm, which gets both deactivate and a
                // second action. For a one-time snoozed alarm, the snooze-off button sends the
                // disable intent.
                if (item.dayMask != 0) {
                    // Repeating snoozed alarm: deactivate and quit snooze actions
                    builder = builder.addAction(
                            DrawableIds.ic_action_disable,
                            context.getResources().getString(StringResources.notification_action_deactivate),
                            disableAlarmIntent
                    );

                    // Ensure different pending intents
                    int quitSnoozeActionId = eventDisableActionId > 0 ? eventDisableActionId - 1 : eventDisableActionId + 1;

                    PendingIntent quitSnoozeIntent = SchedulePendingIntents.quitSnoozeIntent(
                            context,
                            item.configId, quitSnoozeActionId
                    );

                    // Add quit snooze action
                    builderFinal = builder.addAction(
                            DrawableIds.ic_action_off,
                            context.getResources().getString(StringResources.notification_action_snooze_off),
                            quitSnoozeIntent
                    );
                } else {
                    // Add quit snooze action
                    builderFinal = builder.addAction(
                            DrawableIds.ic_action_off,
                            context.getResources().getString(StringResources.notification_action_snooze_off),
                            disableAlarmIntent
                    );
                }
            } else {
                // Not snoozed: a repeating alarm gets deactivate plus skip, and a one-time alarm
                // only deactivate.
                if (item.dayMask != 0) {
                    // Repeating alarm: deactivate and skip actions
                    builder = builder.addAction(
                            DrawableIds.ic_action_disable,
                            context.getResources().getString(StringResources.notification_action_deactivate),
                            disableAlarmIntent
                    );

                    // Ensure different pending intents
                    int eventSkipActionId = eventDisableActionId > 0 ? eventDisableActionId - 1 : eventDisableActionId + 1;

                    PendingIntent skipAlarmIntent = SchedulePendingIntents.skipAlarmIntent(
                            context,
                            item.configId, eventSkipActionId
                    );

                    builderFinal = builder.addAction(
                            DrawableIds.ic_action_skip,
                            context.getResources().getString(StringResources.notification_action_skip),
                            skipAlarmIntent
                    );
                } else {
                    // One-time alarm: deactivate action only
                    builderFinal = builder.addAction(
                            DrawableIds.ic_action_disable,
                            context.getResources().getString(StringResources.notification_action_deactivate),
                            disableAlarmIntent
                    );
                }
            }
        } else {
            // Skipped alarm: deactivate and resume actions
            builder = builder.addAction(
                    DrawableIds.ic_action_disable,
                    context.getResources().getString(StringResources.notification_action_deactivate),
                    disableAlarmIntent
            );

            // Ensure different pending intents
            int eventResumeActionId = eventDisableActionId > 0 ? eventDisableActionId - 1 : eventDisableActionId + 1;

            PendingIntent resumeAlarmIntent = SchedulePendingIntents.resumeAlarmIntent(
                    context,
                    item.configId, eventResumeActionId
            );

            builderFinal = builder.addAction(
                    DrawableIds.ic_action_resume,
                    context.getResources().getString(StringResources.notification_action_resume),
                    resumeAlarmIntent
            );
        }

        // Without POST_NOTIFICATIONS the notification is built but never posted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            Notification ntf = builderFinal.build();
            NotificationManagerCompat notifMgr = NotificationManagerCompat.from(context);
            // The fixed id 1 makes each event notification replace the previous one instead of
            // stacking. eventActionId only seeds the request codes.
            notifMgr.notify(1, ntf);
        }
    }
    /**
     * A config id of -1 marks the demo alarm and selects its own title string.
     */
    private static String getAlarmTitle(Context context, long alarmConfigId) {
        Resources res = context.getResources();
        return res.getString(
                alarmConfigId == -1 ?
                        StringResources.notification_title_active_demo_alarm :
                        StringResources.notification_title_active_alarm);
    }
    /**
     * Returns, without posting, the notification for a ringing alarm. Its tap, snooze, stop and
     * full-screen intents carry the config id, and the full-screen intent also carries the
     * settings parcel. The demo alarm (config id -1) gets the event channel, minimum priority, and
     * only the stop action.
     */
    public static Notification buildActiveAlarmNotification(Context context, AlarmSettings settings) {
        Resources res = context.getResources();
        // Same 28-bit mask as showMusicNotification, giving a non-negative request code.
        int alarmActionId = (int) (System.currentTimeMillis() & 0xFFFFFFF);

        Intent activeAlarmIntent = new Intent(context, AlarmActivity.class);
        activeAlarmIntent.putExtra("Config_Id", settings.configId);

        PendingIntent alarmIntent = PendingIntent.getActivity(
                context, alarmActionId, activeAlarmIntent, PendingIntent.FLAG_IMMUTABLE);

        // Snooze and stop step one and two away from the base. Example: base 5000 gives snooze
        // 4999 and stop 4998; base 0 gives 1 and then 0.
        int snoozeActionId = alarmActionId > 0 ? alarmActionId - 1 : alarmActionId + 1;

        // Both intents target AlarmService and differ in their action, SNOOZE_ALARM or STOP_ALARM.
        // FLAG_ONE_SHOT lets each PendingIntent be sent only once.
        Intent snoozeIntent = new Intent(context, AlarmService.class);
        Intent stopIntent = new Intent(context, AlarmService.class);
        snoozeIntent.setAction("SNOOZE_ALARM");
        snoozeIntent.putExtra("Config_Id", settings.configId);
        PendingIntent snoozePendingIntent = PendingIntent
                .getService(context, snoozeActionId, snoozeIntent, PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_ONE_SHOT);

        int stopActionId = snoozeActionId > 0 ? snoozeActionId - 1 : snoozeActionId + 1;
        stopIntent.setAction("STOP_ALARM");
        stopIntent.putExtra("Config_Id", settings.configId);

        PendingIntent stopPendingIntent = PendingIntent
                .getService(context, stopActionId, stopIntent, PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_ONE_SHOT);

        // The action "fullscreen_activity" makes this intent differ from the tap intent. So
        // although both use alarmActionId as request code, they yield two separate PendingIntents.
        Intent fullScreenIntent = new Intent(context, AlarmActivity.class);
        fullScreenIntent.setAction("fullscreen_activity");
        fullScreenIntent.putExtra("AlarmSettingParcel", settings);
        fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so the
        // settings parcel is the current one.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(context,
                alarmActionId, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // A value of -1 in settings.configId selects the demo path, matching getAlarmTitle.
        boolean isDemoAlarm = settings.configId == -1;

        // Picks the same channel that the O-and-later block below creates, so the builder posts to
        // a registered channel.
        String alarmChannelId = isDemoAlarm ? EVENT_CHANNEL_ID : ALARM_CHANNEL_ID;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isDemoAlarm) {
                createEventChannel(context);
            } else {
                createAlarmChannel(context);
            }
        }

        // Build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, alarmChannelId)
                .setContentIntent(alarmIntent)
                .setContentTitle(getAlarmTitle(context, settings.configId))
                .setContentText(res.getString(StringResources.notification_content_active_alarm))
                .setSmallIcon(getAlarmIcon(true, context))
                .setOngoing(true)
                .setAutoCancel(false)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setWhen(0)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(isDemoAlarm ? NotificationCompat.PRIORITY_MIN : NotificationCompat.PRIORITY_MAX)
                .setLocalOnly(true);

        if (!isDemoAlarm) {
            // Snooze action and full-screen intent are not available for the demo alarm
            builder = builder
                    .addAction(DrawableIds.ic_action_snooze, context.getResources().getString(StringResources.notification_action_snooze), snoozePendingIntent)
                    .setFullScreenIntent(fullScreenPendingIntent, true);
        }

        // Every alarm, demo or not, ends with the stop action.
        return builder
                .addAction(
                        DrawableIds.ic_action_off,
                        context.getResources().getString(StringResources.notification_action_stop),
                        stopPendingIntent
                ).build();
    }
    private static int getMusicIcon(Context context) {
        return DrawableIds.ic_notify_music;
    }
    /**
     * The text shown is whatever SoundSource.resolve returns for the stored sound string.
     */
    private static String getRadioStationName(Context context, String soundSourceStr) {
        SoundSource soundSource = new SoundSource(context, soundSourceStr);

        return soundSource.resolve();
    }
    /**
     * Non-empty text in scheduleItem.text wins. Otherwise dayMask is read as a day mask: 0x02 is Sunday,
     * and 0x04 through 0x80 are Monday through Saturday, per the abbreviations below.
     */
    private static String buildScheduleText(Context context, ScheduleItem scheduleItem) {
        Resources res = context.getResources();

        // Custom text overrides every day-mask rule below.
        if (!StringUtils.isNullOrEmpty(scheduleItem.text)) {
            return scheduleItem.text;
        } else if (scheduleItem.dayMask == 0) {
            return res.getString(StringResources.notification_onetime_alarm);
        } else if (scheduleItem.dayMask == Const.DAYMASK_REPEATED_DAILY) {
            return res.getString(StringResources.notification_daily_alarm);
        } else if (scheduleItem.dayMask == Const.DAYMASK_REPEATED_WEEKDAY) {
            return res.getString(StringResources.notification_weekday_alarm);
        } else if (scheduleItem.dayMask == Const.DAYMASK_REPEATED_WEEKEND) {
            return res.getString(StringResources.notification_weekend_alarm);
        } else {
            // Abbreviations are appended Monday to Sunday, joined by ", ". Example: Monday and
            // Friday bits give the repeated-alarm text followed by the two abbreviations in
            // parentheses. A non-zero mask with none of the day bits leaves empty parentheses.
            String schedString = "";

            // The first day found needs no separator; each later day is prefixed with ", " via
            // String.format.
            if (BitUtils.hasBit(scheduleItem.dayMask, Const.DAY_MASK_MONDAY)) {
                schedString += res.getString(StringResources.abbrev_2dig_monday);
            }

            if (BitUtils.hasBit(scheduleItem.dayMask, Const.DAY_MASK_TUESDAY)) {
                String shortName = res.getString(StringResources.abbrev_2dig_tuesday);
                if (!StringUtils.isNullOrEmpty(schedString)) {
                    schedString = String.format("%s, %s", schedString, shortName);
                } else {
                    schedString += shortName;
                }
            }

            if (BitUtils.hasBit(scheduleItem.dayMask, Const.DAY_MASK_WEDNESDAY)) {
                String shortName = res.getString(StringResources.abbrev_2dig_wednesday);
                if (!StringUtils.isNullOrEmpty(schedString)) {
                    schedString = String.format("%s, %s", schedString, shortName);
                } else {
                    schedString += shortName;
                }
            }

            if (BitUtils.hasBit(scheduleItem.dayMask, Const.DAY_MASK_THURSDAY)) {
                String shortName = res.getString(StringResources.abbrev_2dig_thursday);
                if (!StringUtils.isNullOrEmpty(schedString)) {
                    schedString = String.format("%s, %s", schedString, shortName);
                } else {
                    schedString += shortName;
                }
            }

            if (BitUtils.hasBit(scheduleItem.dayMask, Const.DAY_MASK_FRIDAY)) {
                String shortName = res.getString(StringResources.abbrev_2dig_friday);
                if (!StringUtils.isNullOrEmpty(schedString)) {
                    schedString = String.format("%s, %s", schedString, shortName);
                } else {
                    schedString += shortName;
                }
            }

            if (BitUtils.hasBit(scheduleItem.dayMask, Const.DAY_MASK_SATURDAY)) {
                String shortName = res.getString(StringResources.abbrev_2dig_saturday);
                if (!StringUtils.isNullOrEmpty(schedString)) {
                    schedString = String.format("%s, %s", schedString, shortName);
                } else {
                    schedString += shortName;
                }
            }

            if (BitUtils.hasBit(scheduleItem.dayMask, Const.DAY_MASK_SUNDAY)) {
                String shortName = res.getString(StringResources.abbrev_2dig_sunday);
                if (!StringUtils.isNullOrEmpty(schedString)) {
                    schedString = String.format("%s, %s", schedString, shortName);
                } else {
                    schedString += shortName;
                }
            }

            // Exact matches for daily, weekday and weekend were already handled above, so only
            // other masks reach this combined form.
            return String.format("%s (%s)",
                    res.getString(StringResources.notification_repeated_alarm),
                    schedString);
        }
    }
    /**
     * true selects the alarm icon and false the generic notify icon.
     */
    public static int getAlarmIcon(boolean isAlarm, Context context) {
        int iconId = DrawableIds.ic_notify;

        if (isAlarm) {
            iconId = DrawableIds.ic_notify_alarm;
        }

        return iconId;
    }
    /**
     * Returns, without posting, an ongoing "radio playing" notification whose single button sends
     * TOGGLE_PLAYBACK_STATE_ACTION to RadioWidgetService.
     */
    public static Notification buildRadioNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createEventChannel(context);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, EVENT_CHANNEL_ID)
                .setContentTitle(context.getResources().getString(StringResources.widget_radio_name))
                .setContentText(context.getResources().getString(StringResources.widget_radio_state_playing))
                .setSmallIcon(DrawableIds.ic_notify_music)
                .setAutoCancel(false)
                .setOngoing(true)
                .setWhen(0)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        Intent toggleIntent = new Intent(context, RadioWidgetService.class);
        toggleIntent.setAction("TOGGLE_PLAYBACK_STATE_ACTION");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every call instead
        // of creating new ones.
        PendingIntent pendingIntent = PendingIntent
                .getService(context, 0, toggleIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT );
        return builder.addAction(
                DrawableIds.ic_action_disable,
                context.getResources().getString(StringResources.notification_action_deactivate),
                pendingIntent
        ).build();
    }
    /**
     * Title is the prefix plus the trigger time, with a snooze or skipped-once suffix.
     */
    private static String buildEventTitle(Context context, ScheduleItem scheduleItem) {
        Resources res = context.getResources();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The "pref_key_12h_format" preference picks the format and defaults to 24-hour when
        // unset.
        boolean is12HourFormat = sharedPref.getBoolean("pref_key_12h_format", false);
        Date date = new Date(scheduleItem.triggerTime);
        SimpleDateFormat formatter;
        if (is12HourFormat) {
            // SimpleDateFormat uses the default locale and time zone. Example: 19:05 in 12-hour
            // mode gives "07:05" plus the locale's PM marker.
            formatter = new SimpleDateFormat("hh:mm a");
        } else {
            formatter = new SimpleDateFormat("HH:mm");
        }
        String dateFormatted = formatter.format(date);

        String alarmSkippedOnce = "";
        if (scheduleItem.skipped) {
            alarmSkippedOnce = res.getString(StringResources.alarm_skipped_once);
        }

        String snoozeStr = "";
        if (scheduleItem.snoozeMinutes > 0) {
            snoozeStr = res.getString(StringResources.alarm_action_snooze);
        }

        // Snooze text takes precedence over the skipped-once text
        if (!StringUtils.isNullOrEmpty(snoozeStr)) {
            return String.format("%s %s - %s",
                    res.getString(StringResources.notification_title_prefix),
                    dateFormatted,
                    snoozeStr
            );
        } else if (!StringUtils.isNullOrEmpty(alarmSkippedOnce)) {
            return String.format("%s %s - %s",
                    res.getString(StringResources.notification_title_prefix),
                    dateFormatted,
                    alarmSkippedOnce
            );
        } else {
            return String.format("%s %s",
                    res.getString(StringResources.notification_title_prefix),
                    dateFormatted
            );
        }
    }
    /**
     * Returns, without posting, the ongoing notification shown while the scheduler starts, on the
     * event channel at default priority.
     */
    public static Notification buildSchedulerInitNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createEventChannel(context);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, EVENT_CHANNEL_ID)
                .setContentTitle(context.getResources().getString(StringResources.notification_title_scheduler_init))
                .setContentText(context.getResources().getString(StringResources.notification_content_scheduler_init))
                .setSmallIcon(DrawableIds.ic_notify_alarm)
                .setAutoCancel(false)
                .setOngoing(true)
                .setWhen(0)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        return builder.build();
    }
}

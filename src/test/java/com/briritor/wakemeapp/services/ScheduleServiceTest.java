/*
 * Tests how ScheduleService picks the earliest due alarm, sets it as the system alarm clock, posts
 * the upcoming-alarm notification with its actions, and hands a fired alarm on to AlarmService.
 * Each test stores configs through the real database helper, calls ScheduleService.reschedule, and
 * then runs the started services itself, because Robolectric only records startService calls. A
 * notification action is pressed by starting a new ScheduleService with the intent saved in that
 * action's PendingIntent. Results are read back from the shadow AlarmManager, from the
 * notification with id 1 and from the stored configs.
 */
package com.briritor.wakemeapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.briritor.wakemeapp.data.AlarmConfig;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import app.config.AppConfig;
import app.settings.SchedulerState;
import app.database.AlarmDatabaseHelper;

/**
 * Scheduling: the schedule is set through ScheduleService's static calls (as the main
 * screen does after saving an alarm), and the upcoming-alarm notification's actions are pressed
 * through their pending intents.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleServiceTest {

    /**
     * One hour in milliseconds, used to place alarms relative to now.
     */
    private static final long HOUR = 3600000L;

    private Application app;
    private AlarmDatabaseHelper db;
    private AlarmManager alarmManager;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppConfig.schedulerState = SchedulerState.Idle;   // no alarm is ringing
        // The notification permission is granted so the upcoming-alarm notification can be posted
        // and then read back by upcoming().
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        db = new AlarmDatabaseHelper(app);
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** An enabled daily clock alarm ringing the given time from now (on the minute). */
    private AlarmConfig dailyAlarm(long fromNow) {
        AlarmConfig c = AlarmConfig.createDefault();
        // Integer division and then multiplication truncate to the start of the minute, so a sum
        // of 7,325,000 ms becomes 7,320,000 ms.
        c.alarmTime = (System.currentTimeMillis() + fromNow) / 60000L * 60000L;
        // 254 is the day mask this helper uses for a daily alarm.
        c.dayMask = 254;
        c.enabled = true;
        // The generated id is kept on the config because schedule() and stored() look the alarm up
        // by it.
        c.id = db.insertAlarm(c);
        return c;
    }

    private AlarmConfig stored(AlarmConfig c) {
        // Rereads the config through the database helper and takes the first entry, so assertions
        // see what the service stored and not the test's in-memory copy.
        return db.getAlarmsAfter(c.id).get(0);
    }

    /** Runs the services the app has started, as the system would. */
    private void runStartedServices() {
        Intent intent;
        // Drains the queue of recorded startService intents; intents for any other service are
        // dropped without running.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (ScheduleService.class.getName().equals(intent.getComponent().getClassName())) {
                // Each intent gets a fresh service instance, created and then handed the intent
                // through startCommand with flags 0 and start id 1.
                Robolectric.buildService(ScheduleService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    private void schedule(long configId) {
        ScheduleService.reschedule(app, configId);
        runStartedServices();
    }

    private Notification upcoming() {
        // The upcoming-alarm notification is looked up by id 1; the result is null when none is
        // posted.
        return shadowOf(notificationManager).getNotification(1);
    }

    /** Presses an action of the upcoming-alarm notification. */
    private void press(int action) {
        // The action index picks the button. As the tests below use them, 0 deactivates, and 1
        // skips, quits a snooze or resumes, depending on the alarm's state.
        Intent intent = shadowOf(upcoming().actions[action].actionIntent).getSavedIntent();
        Robolectric.buildService(ScheduleService.class, intent).create().startCommand(0, 1);
    }

    private static long nextDay(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Adding one DAY_OF_YEAR keeps the wall-clock time across a daylight-saving change, where
        // adding 24 hours of milliseconds would not.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        return cal.getTimeInMillis();
    }

    private long nextAlarmClock() {
        AlarmManager.AlarmClockInfo info = alarmManager.getNextAlarmClock();
        // -1 stands for no alarm clock being set.
        return info == null ? -1 : info.getTriggerTime();
    }

    @Test
    public void enablingTwoAlarmsSetsTheEarlierAndShowsIt() {
        AlarmConfig later = dailyAlarm(5 * HOUR);
        schedule(later.id);
        AlarmConfig earlier = dailyAlarm(2 * HOUR);
        // The earlier alarm is scheduled after the later one, so this checks that the schedule
        // moves forward and does not keep the first alarm set.
        schedule(earlier.id);

        assertEquals(earlier.alarmTime, nextAlarmClock());
        Notification n = upcoming();
        assertNotNull(n);
        assertEquals(2, n.actions.length);   // deactivate, skip
        // the system alarm hands this alarm on when it fires
        Intent indicator = shadowOf(shadowOf(alarmManager).peekNextScheduledAlarm().operation).getSavedIntent();
        // The default of 0 means a missing extra fails the comparison with the real id.
        assertEquals(earlier.id, indicator.getLongExtra("Config_Id", 0));
    }

    @Test
    public void skipMovesTheScheduleToTheNextAlarm() {
        AlarmConfig first = dailyAlarm(2 * HOUR);
        AlarmConfig second = dailyAlarm(5 * HOUR);
        schedule(-2);

        press(1);   // skip

        // Skipping marks only the first alarm, and the second alarm's own time becomes the next
        // alarm clock.
        assertTrue(stored(first).skipped);
        assertEquals(second.alarmTime, nextAlarmClock());
    }

    @Test
    public void deactivateTurnsTheAlarmOffAndTheLastOneClearsTheSchedule() {
        AlarmConfig first = dailyAlarm(2 * HOUR);
        AlarmConfig second = dailyAlarm(5 * HOUR);
        schedule(-2);

        press(0);   // deactivate the first
        assertFalse(stored(first).enabled);
        assertEquals(second.alarmTime, nextAlarmClock());

        press(0);   // and the second, the last one
        assertFalse(stored(second).enabled);
        assertEquals(-1, nextAlarmClock());
        assertNull(upcoming());
    }

    @Test
    public void quitSnoozeReturnsToTheRegularTime() {
        // The alarm time lies two minutes in the past. With a 10-minute snooze the next ring is at
        // alarmTime + 600,000 ms, eight minutes from now, which is earlier than the other alarm
        // five hours out.
        AlarmConfig snoozed = dailyAlarm(-2 * 60000L);
        snoozed.snoozeMinutes = 10;   // rang 2 minutes ago, rings again in 8
        db.saveAlarmConfig(snoozed);
        AlarmConfig other = dailyAlarm(5 * HOUR);
        schedule(snoozed.id);
        assertEquals(snoozed.alarmTime + 10 * 60000L, nextAlarmClock());

        press(1);   // quit snooze

        assertEquals(0, stored(snoozed).snoozeMinutes);
        assertTrue(stored(snoozed).enabled);
        // Once the snooze is cleared, the snoozed alarm's regular time has already passed today,
        // so the other alarm becomes the next one while this one stays enabled.
        assertEquals(other.alarmTime, nextAlarmClock());
    }

    @Test
    public void resumeUndoesTheSkip() {
        AlarmConfig alarm = dailyAlarm(2 * HOUR);
        // skipNext with the current time makes the scheduler set the following day's occurrence,
        // as the assertion below checks.
        alarm.skipNext(System.currentTimeMillis());
        db.saveAlarmConfig(alarm);
        schedule(alarm.id);
        assertEquals(nextDay(alarm.alarmTime), nextAlarmClock());

        press(1);   // resume

        assertFalse(stored(alarm).skipped);
        assertEquals(alarm.alarmTime, nextAlarmClock());
    }

    @Test
    public void dueAlarmIsHandedOnToAlarmService() throws Exception {
        AlarmConfig alarm = dailyAlarm(2 * HOUR);
        schedule(alarm.id);

        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarmManager).peekNextScheduledAlarm();
        // Sending the operation fires the alarm as the system would. Idling the main looper then
        // lets whatever the operation delivers run before the started services are read.
        scheduled.operation.send();
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        assertEquals(alarm.id, started.getLongExtra("Config_Id", 0));
    }
}

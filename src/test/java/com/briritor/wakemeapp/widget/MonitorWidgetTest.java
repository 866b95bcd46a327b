/*
 * Drives the schedule widget under Robolectric the way a home screen would. Each test stores
 * alarms through AlarmDatabaseHelper, places a widget with place(), and then reads the widget's
 * views or clicks them. After a click, the test checks the activity or service intent that the
 * click started. Robolectric records started services without running them, so each test builds
 * those services by hand with the recorded intent and reads the widget's views again from the
 * shadow widget manager.
 */
package com.briritor.wakemeapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.services.MonitorWidgetService;
import com.briritor.wakemeapp.services.ScheduleService;
import com.briritor.wakemeapp.ui.activities.MainActivity;
import com.briritor.wakemeapp.widget.providers.MonitorWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;
import java.util.List;

import app.database.AlarmDatabaseHelper;
import app.model.AlarmType;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/** The schedule widget, placed and tapped as on a home screen. */
@RunWith(RobolectricTestRunner.class)
public class MonitorWidgetTest {
    /**
     * Reassigned in setUp before every test. widgets is the shadow of the application's
     * AppWidgetManager, so widgets it creates are also visible through
     * AppWidgetManager.getInstance.
     */
    private Application app;
    private ShadowAppWidgetManager widgets;
    private AlarmDatabaseHelper db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        db = new AlarmDatabaseHelper(app);
    }

    /**
     * Day mask for the repeating alarms; the tests pass a mask of 0 for alarms they treat as
     * one-time.
     */
    private static final int EVERY_DAY = 0xfe;

    /**
     * Stores an alarm and returns its database id. The time is now plus hoursFromNow hours with
     * the minute forced to 30, so at 10:12 with hoursFromNow 1 it becomes 11:30; seconds are kept.
     * A larger hoursFromNow therefore rings later.
     */
    private long addAlarm(String name, int hoursFromNow, int dayMask, boolean enabled) {
        AlarmConfig alarm = AlarmConfig.createDefault();
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, hoursFromNow);
        time.set(Calendar.MINUTE, 30);
        alarm.alarmTime = time.getTimeInMillis();
        alarm.name = name;
        alarm.dayMask = dayMask;
        alarm.enabled = enabled;
        alarm.id = db.insertAlarm(alarm);
        return alarm.id;
    }

    /**
     * Drains the main looper after creating the widget so the provider's update is applied before
     * the view is read.
     */
    private View place() {
        int id = widgets.createWidget(MonitorWidgetProvider.class, LayoutIds.monitor_widget);
        shadowOf(Looper.getMainLooper()).idle();
        return widgets.getViewFor(id);
    }

    /**
     * The findViewById result is not null-checked, so an id missing from the layout fails with a
     * NullPointerException rather than returning false.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void withoutAlarmsShowsTheHintThatOpensTheMainScreen() {
        View view = place();
        assertTrue(shown(view, ViewIds.widget_schedule_no_alarm_hint));
        assertFalse(shown(view, ViewIds.widget_schedule_next_alarm_touchpad));

        // The click runs the widget's pending intent. The started activity must be MainActivity
        // carrying request code 10, and 0 is the fallback if the extra is absent.
        view.findViewById(ViewIds.widget_schedule_no_alarm_hint).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra("Main_Request_Code", 0));
    }

    @Test
    public void showsTheNextAlarmAndAStackThatOpensItInTheEditor() {
        // Work rings first at one hour ahead, Late rings second, and Off is disabled, so the
        // widget must name Work.
        addAlarm("Late", 2, 0, true);
        long work = addAlarm("Work", 1, EVERY_DAY, true);
        addAlarm("Off", 3, 0, false);
        View view = place();

        assertTrue(shown(view, ViewIds.widget_schedule_next_alarm_touchpad));
        String line1 = ((TextView) view.findViewById(ViewIds.widget_schedule_alarm_time_line1))
                .getText().toString();
        // The failure message prints the whole line; the name must be followed by a comma and a
        // space.
        assertTrue(line1, line1.startsWith("Work, "));
        // addAlarm sets every alarm's minute to 30, so the time text should contain 30.
        assertTrue(((TextView) view.findViewById(ViewIds.widget_schedule_alarm_time))
                .getText().toString().contains("30"));
        assertTrue(shown(view, ViewIds.widget_schedule_alarmstack_button3));
        assertFalse(shown(view, ViewIds.widget_schedule_alarmstack_button4));

        // Tapping the touchpad must open the editor for the first-ringing alarm, with request code
        // 9 and Work's id in Config_Id.
        view.findViewById(ViewIds.widget_schedule_next_alarm_touchpad).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(9, started.getIntExtra("Main_Request_Code", 0));
        assertEquals(work, started.getLongExtra("Config_Id", 0));
    }

    @Test
    public void countdownTabShowsTheTimeLeft() {
        addAlarm("Work", 1, 0, true);
        View view = place();
        // The countdown tab's click starts MonitorWidgetService, and the test then runs that
        // service itself with the recorded intent.
        view.findViewById(ViewIds.widget_monitor_tab_countdown).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MonitorWidgetService.class.getName(), intent.getComponent().getClassName());

        Robolectric.buildService(MonitorWidgetService.class, intent).create().startCommand(0, 1);
        // The widget id is looked up here because place() returns only the view; the single widget
        // created is at index 0.
        int id = AppWidgetManager.getInstance(app).getAppWidgetIds(new android.content.ComponentName(app,
                MonitorWidgetProvider.class))[0];
        // Read again after the service has pushed new views; the view returned by place() is
        // stale.
        View updated = widgets.getViewFor(id);
        assertTrue(shown(updated, ViewIds.widget_schedule_countdown));
        assertFalse(shown(updated, ViewIds.widget_schedule_next_alarm_touchpad));
        assertFalse(((TextView) updated.findViewById(ViewIds.widget_schedule_countdown))
                .getText().toString().isEmpty());
    }

    @Test
    public void stackButtonSkipsARepeatingAlarmAndDisablesAOneTimeOne() {
        long repeating = addAlarm("Work", 1, EVERY_DAY, true);
        long once = addAlarm("Once", 2, 0, true);
        View view = place();

        // Both buttons are clicked before any service runs, so two ScheduleService intents are
        // queued and taken in click order. Start ids 1 and 2 keep the commands apart.
        view.findViewById(ViewIds.widget_schedule_alarmstack_button1).performClick();
        view.findViewById(ViewIds.widget_schedule_alarmstack_button2).performClick();
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(app).getNextStartedService();
            assertNotNull(intent);
            assertEquals(ScheduleService.class.getName(), intent.getComponent().getClassName());
            Robolectric.buildService(ScheduleService.class, intent).create().startCommand(0, i + 1);
        }
        // Runs anything the commands posted to the main looper before the database is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first result of getAlarmsAfter(id) is taken as that alarm. The repeating alarm must
        // stay enabled but be marked skipped, while the one-time alarm must be turned off.
        AlarmConfig work = db.getAlarmsAfter(repeating).get(0);
        assertTrue(work.enabled);
        assertTrue(work.skipped);
        List<AlarmConfig> one = db.getAlarmsAfter(once);
        assertFalse(one.get(0).enabled);
    }

    @Test
    public void lineTwoDatesTheNextRingAndTheStackStrikesTheSkippedDay() {
        AlarmConfig work = db.getAlarmsAfter(addAlarm("Work", 1, EVERY_DAY, true)).get(0);
        // The skip is saved before place() so it is already stored when the widget is built.
        work.skipNext(System.currentTimeMillis());
        db.saveAlarmConfig(work);
        String line2 = ((TextView) place().findViewById(ViewIds.widget_schedule_alarm_time_line2))
                .getText().toString();
        // The expected date uses the time after the skip, formatted without the year; line2 must
        // end with a comma, a space and that date.
        String date = DateUtils.formatDateTime(app, work.getNextTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
        assertTrue(line2, line2.endsWith(", " + date));

        addAlarm("Once", 2, 0, true); // rings first, so Work moves to the stack's second slot
        // place() makes a second widget. The day text in its second stack slot must be the start
        // of line2 followed by a space.
        String struck = ((TextView) place().findViewById(ViewIds.widget_schedule_alarmstack_day_2))
                .getText().toString();
        assertTrue(line2 + " / " + struck, line2.startsWith(struck + " "));
    }
}

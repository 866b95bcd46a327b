/*
 * Drives MainActivity through the alarm list, its state bar and the alarm editor, using real
 * views, the database helper and the main looper. Each test stores configs with store(), starts
 * the activity, and then acts through taps, long presses, the time picker dialog or the back key.
 * It checks both the views and what the database holds. Asynchronous work is posted to the paused
 * main looper, so the helpers that act also call idle() before any result is read. row() forces a
 * layout pass on each call, so the holder it returns reflects the current data.
 */
package com.briritor.wakemeapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.ui.controls.AlarmClock;
import com.briritor.wakemeapp.ui.controls.WeekDayPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import alarm.settings.AlarmDetailFragment;
import alarm.settings.AlarmListFragment;
import app.database.AlarmDatabaseHelper;
import app.model.AlarmType;
import app.resources.AttrRes;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.util.ThemeHelper;
import app.util.TimeFormat;

/**
 * The alarm list (with the state bar) and the alarm editor, driven through MainActivity as a user
 * would: taps, long presses, the time picker dialog, the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Context context;
    private AlarmDatabaseHelper db;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Background loads (list, state bar) run at once; their results still go through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        context = RuntimeEnvironment.getApplication();
        db = new AlarmDatabaseHelper(context);
    }

    // region helpers
    private static void idle() {
        // Runs every task posted to the main looper, including the results of background loads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlarmConfig store(AlarmType type, int hour, int minute, int dayMask, String name) {
        AlarmConfig config = AlarmConfig.createDefault();
        config.alarmType = type;
        config.name = name;
        config.dayMask = dayMask;
        // A timer gets a 10-minute duration and then resetStartTime, and the tests read its
        // trigger from alarmTime.
        if (type == AlarmType.Timer) {
            config.duration = 10 * 60000L;
            config.resetStartTime();
        } else {
            // A clock alarm gets today's date at hour:minute with seconds and milliseconds zeroed,
            // so 7 and 30 show as "07:30". The time may already be past for today.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            config.alarmTime = cal.getTimeInMillis();
        }
        config.id = db.insertAlarm(config);
        return config;
    }

    private MainActivity start(Intent intent) {
        // setup() takes the activity through create, start, resume and visible before the looper
        // is idled.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        // The activity is kept in a field because row(), click(), pickTime() and currentFragment()
        // all read it.
        activity = controller.get();
        return activity;
    }

    private List<AlarmConfig> alarms() {
        // A lower bound of -1 returns every stored config. The tests index this list in the order
        // the configs were added.
        return db.getAlarmsAfter(-1);
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(ViewIds.main_config_list);
        // The list gets no layout pass on its own here, so it is measured and laid out at 1080 by
        // 1920 pixels. Without that, no holder is bound for the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Object currentFragment() {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.main_fragment_holder);
    }

    private void click(int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    /** Taps the editor's time and picks hour:minute in the time picker dialog. */
    private TimePickerDialog pickTime(int hour, int minute) {
        AlarmClock clock = activity.findViewById(ViewIds.main_alarmclock);
        // Child 1 of the AlarmClock is the time view that opens the picker;
        // requestCode9OpensAlarmInEditor reads "07:30" from the same child.
        clock.getChildAt(1).performClick();
        idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker's hour and minute before the positive button confirms them,
        // as if the user had picked them.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private static int hourOf(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Packs the time as hour × 100 + minute, so 06:45 gives 645 and 08:15 gives 815.
        return cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE);
    }
    // endregion

    /** The list shows the stored alarms (or the empty hint), the state bar the next one. */
    @Test
    public void listShowsStoredAlarmsAndStateBarShowsNextAlarm() {
        start(null);
        // With an empty database the hint is visible. This activity is finished before a second
        // one starts with stored alarms.
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.main_no_alarms_hint).getVisibility());
        activity.finish();

        // 124 is the mask the editor test below gets by tapping the first five day buttons.
        store(AlarmType.Clock, 7, 30, 124, "Work");
        AlarmConfig timer = store(AlarmType.Timer, 0, 0, 0, "");
        start(null);
        assertEquals(View.GONE, activity.findViewById(ViewIds.main_no_alarms_hint).getVisibility());

        // Clock alarms come first; a label moves the time into the header.
        View work = row(0);
        assertEquals("Work", text(work, ViewIds.config_listitem_title));
        assertEquals("07:30", text(work, ViewIds.config_listitem_header_title));
        Spanned days = (Spanned) ((TextView) work.findViewById(ViewIds.config_listitem_footer)).getText();
        assertEquals("Mo  Tu  We  Th  Fr  Sa  Su", days.toString());
        int primary = ThemeHelper.resolveColorAttribute(activity, AttrRes.colorPrimary);
        // Offsets 0 to 2 cover "Mo", which is among the selected days and takes the primary color;
        // offsets 24 to 26 cover "Su", which is not selected.
        assertEquals(primary, days.getSpans(0, 2, ForegroundColorSpan.class)[0].getForegroundColor());
        assertFalse(primary == days.getSpans(24, 26, ForegroundColorSpan.class)[0].getForegroundColor());

        // The running timer counts down (10 min), its footer names it a timer.
        View timerRow = row(1);
        // The pattern allows for time passing since the timer started, either exactly 10min 00s or
        // any value in the ninth minute. The title is also passed as the failure message.
        assertTrue(text(timerRow, ViewIds.config_listitem_title), text(timerRow, ViewIds.config_listitem_title).matches("(10min 00s|09min \\d\\ds)"));
        assertEquals(context.getString(StringResources.widget_radio_toolbar_tab_timer), text(timerRow, ViewIds.config_listitem_footer));

        // The state bar shows the timer (earliest): day and time with seconds, countdown, badge 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bar is read after one second of looper time has run, so its posted updates have
        // taken effect.
        View bar = activity.findViewById(ViewIds.main_statebar_primary);
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(timer.alarmTime);
        // The caption's end is compared with TimeFormat's own output for the timer's trigger, so
        // the check follows the app's formatting rather than a fixed string.
        assertTrue(text(bar, ViewIds.statebar_caption).endsWith(", " + TimeFormat.formatClock(trigger, true, true)));
        assertTrue(text(bar, ViewIds.statebar_countdown), text(bar, ViewIds.statebar_countdown).matches("00:(10:00|09:\\d\\d)"));
        // 2 counts both stored alarms.
        assertEquals("2", text(activity.getWindow().getDecorView(), ViewIds.main_alarm_count));
    }

    /** A tap turns an alarm off and on again (and stores it); the bell skips the next occurrence. */
    @Test
    public void tapTogglesAlarmAndBellSkipsNextOccurrence() {
        store(AlarmType.Clock, 7, 30, 124, "");
        start(null);

        // Each tap goes through a fresh row(0), because a tap stores the alarm and redraws the
        // list, which leaves the earlier holder without a position.
        row(0).findViewById(ViewIds.config_listitem).performClick();
        idle();
        assertFalse(alarms().get(0).enabled);
        row(0).findViewById(ViewIds.config_listitem).performClick();
        idle();
        assertTrue(alarms().get(0).enabled);

        row(0).findViewById(ViewIds.config_listitem_bell).performClick();
        idle();
        assertTrue(alarms().get(0).skipped);
        assertEquals(context.getString(StringResources.alarm_skipped_once), text(row(0), ViewIds.config_listitem_time_snooze));
    }

    /**
     * A tap stores the alarm and redraws the list; touches that come before the next layout find
     * the row without a position and change nothing.
     */
    @Test
    public void touchesBeforeTheListIsLaidOutAgainChangeNothing() {
        store(AlarmType.Clock, 7, 30, 124, "");
        start(null);
        // The held view is taken once and never refreshed.
        View held = row(0);

        held.findViewById(ViewIds.config_listitem).performClick();
        held.findViewById(ViewIds.config_listitem).performClick();
        held.findViewById(ViewIds.config_listitem_bell).performClick();
        held.findViewById(ViewIds.config_listitem).performLongClick();
        // The looper is idled only after all four touches. The single change to enabled shows that
        // only the first one counted, and the long press did not open the editor.
        idle();
        assertFalse(alarms().get(0).enabled);
        assertFalse(alarms().get(0).skipped);
        assertTrue(currentFragment() instanceof AlarmListFragment);
    }

    /** The editor adds a weekday alarm and a countdown timer. */
    @Test
    public void editorAddsWeekdayAlarmAndTimer() {
        start(null);

        click(ViewIds.main_fab);
        // The floating button opens the editor for a new alarm.
        assertTrue(currentFragment() instanceof AlarmDetailFragment);
        pickTime(6, 45);
        WeekDayPicker days = activity.findViewById(ViewIds.main_weekday_picker);
        for (int i = 0; i < 5; i++) {
            // Tapping the first five day buttons produces the stored mask 124 asserted below.
            days.getChildAt(i).performClick();
        }
        click(ViewIds.main_btn_accept);

        assertTrue(currentFragment() instanceof AlarmListFragment);
        AlarmConfig clock = alarms().get(0);
        assertEquals(645, hourOf(clock.alarmTime));
        assertEquals(124, clock.dayMask);
        assertTrue(clock.enabled);
        // With no name set, the time itself is the row's title.
        assertEquals("06:45", text(row(0), ViewIds.config_listitem_title));

        // A timer: switch to the timer tab, pick 20 minutes, start it, leave with back.
        click(ViewIds.main_fab);
        ((ViewGroup) ((AlarmClock) activity.findViewById(ViewIds.main_alarmclock)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        // The line above switches to the timer tab, child 1 of the AlarmClock's first child group.
        // In timer mode the picked hour and minute become the duration, so 0 and 20 give 20 ×
        // 60,000 ms.
        pickTime(0, 20);
        // The start moment is taken before the toggle, so alarmTime should land within 5 seconds
        // of started + 1,200,000 ms.
        long started = System.currentTimeMillis();
        click(ViewIds.main_timer_toggle_btn);
        // Once the timer is started, the toggle reads stop and the cancel button reads delete, as
        // it does for a stored alarm in the edit test below.
        assertEquals(context.getString(StringResources.main_timer_stop), text(activity.getWindow().getDecorView(), ViewIds.main_timer_toggle_btn));
        assertEquals(context.getString(StringResources.button_delete), text(activity.getWindow().getDecorView(), ViewIds.main_btn_cancel));
        // Back leaves the editor and keeps the running timer, so the list then holds two configs.
        activity.onBackPressed();
        idle();

        assertTrue(currentFragment() instanceof AlarmListFragment);
        assertEquals(2, alarms().size());
        AlarmConfig timer = alarms().get(1);
        assertEquals(AlarmType.Timer, timer.alarmType);
        assertEquals(20 * 60000L, timer.duration);
        assertTrue(timer.enabled);
        assertEquals(0, timer.dayMask);
        // Up to 5 seconds are allowed between the recorded start and the moment the toggle set the
        // trigger.
        assertTrue(Math.abs(timer.alarmTime - started - 20 * 60000L) < 5000);
    }

    /** Long press edits a stored alarm; cancel then deletes it; a new alarm is dropped by cancel or back. */
    @Test
    public void editorEditsDeletesAndDropsNewAlarm() {
        store(AlarmType.Clock, 7, 30, 124, "");
        start(null);

        row(0).findViewById(ViewIds.config_listitem).performLongClick();
        idle();
        // A long press on a stored alarm opens the editor with the cancel button labelled delete.
        assertEquals(context.getString(StringResources.button_delete), text(activity.getWindow().getDecorView(), ViewIds.main_btn_cancel));
        pickTime(8, 15);
        click(ViewIds.main_btn_accept);
        assertEquals(1, alarms().size());
        assertEquals(815, hourOf(alarms().get(0).alarmTime));
        // Changing only the time keeps the day mask 124.
        assertEquals(124, alarms().get(0).dayMask);

        row(0).findViewById(ViewIds.config_listitem).performLongClick();
        idle();
        // For a stored alarm, cancel deletes it, and the list falls back to the empty hint.
        click(ViewIds.main_btn_cancel);
        assertTrue(alarms().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.main_no_alarms_hint).getVisibility());

        click(ViewIds.main_fab);
        // For a new alarm the same button reads cancel, and both it and back leave the list empty.
        assertEquals(context.getString(StringResources.button_cancel), text(activity.getWindow().getDecorView(), ViewIds.main_btn_cancel));
        click(ViewIds.main_btn_cancel);
        click(ViewIds.main_fab);
        activity.onBackPressed();
        idle();
        assertTrue(currentFragment() instanceof AlarmListFragment);
        assertTrue(alarms().isEmpty());
    }

    /** Main_Request_Code 9 (schedule widget) opens that alarm in the editor. */
    @Test
    public void requestCode9OpensAlarmInEditor() {
        AlarmConfig stored = store(AlarmType.Clock, 7, 30, 0, "");
        // The intent carries request code 9 and the stored id, and start() hands it to the
        // activity.
        start(new Intent(context, MainActivity.class).putExtra("Main_Request_Code", 9).putExtra("Config_Id", stored.id));

        assertTrue(currentFragment() instanceof AlarmDetailFragment);
        AlarmClock clock = activity.findViewById(ViewIds.main_alarmclock);
        assertEquals(stored.id, clock.getAlarmConfig().id);
        assertEquals("07:30", ((TextView) clock.getChildAt(1)).getText().toString());
    }

    /** The 12-hour preference reaches list and picker; the minute grid snaps picked minutes to five. */
    @Test
    public void twelveHourFormatAndMinuteGrid() {
        // Both preferences are committed synchronously before start, so the activity sees them
        // when it builds its views.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_key_12h_format", true).putBoolean("pref_key_minute_grid", true).commit();
        store(AlarmType.Clock, 19, 30, 0, "");
        start(null);
        // 19:30 is shown as 07:30 PM under the 12-hour preference.
        assertEquals("07:30 PM", text(row(0), ViewIds.config_listitem_title));

        row(0).findViewById(ViewIds.config_listitem).performLongClick();
        idle();
        TimePickerDialog dialog = pickTime(6, 43);
        // The dialog follows the preference and is not in 24-hour mode.
        assertFalse(shadowOf(dialog).getIs24HourView());
        click(ViewIds.main_btn_accept);
        // With the minute grid on, a picked 6:43 is stored as 6:45, the nearest multiple of five.
        assertEquals(645, hourOf(alarms().get(0).alarmTime));
    }
}

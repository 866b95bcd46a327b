/*
 * Starts MainActivity repeatedly against preset shared preferences and checks what each start
 * does. It covers when the rating dialog appears, which missing-permission snackbar is shown and
 * where it leads, and how old settings are migrated after an update. start() builds the activity
 * and idles the main looper so posted work such as dialogs and snackbars has run. Several tests
 * chain starts within one method, so state written by one start, such as the launch-day count or
 * the stored update count, feeds the next.
 */
package com.briritor.wakemeapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.resources.StringResources;
import app.resources.ViewIds;
import ui.dialog.RatingDialog;

/**
 * What MainActivity does at each start (rating prompt, permission hints,
 * settings migration).
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Material's snackbar queue outlives a test: a snackbar an earlier test left showing would hold ours back.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"),
                "snackbarManager", null);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the app on a new day: the previous start was yesterday. */
    private void startNextDay() {
        // Clearing the recorded dialogs makes getLatestDialog() report only what this start shows.
        ShadowDialog.reset();
        // Moving the previous start one day back makes this start count as a new launch day.
        prefs.edit().putLong("pref_key_apprater_recent_starttime", System.currentTimeMillis() - DAY).commit();
        start();
    }

    private static boolean ratingShown() {
        // Checking isShowing as well means a rating dialog that is no longer shown does not count.
        return ShadowDialog.getLatestDialog() instanceof RatingDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void ratingPromptFromTheFifthLaunchDayLaterWaitsNeverStopsIt() {
        // With three stored launch days, the first next-day start makes four and shows nothing,
        // and the second makes five and shows the prompt.
        prefs.edit().putInt("pref_key_apprater_unique_days", 3).commit();
        startNextDay();
        assertFalse(ratingShown());

        startNextDay();
        assertTrue(ratingShown());
        // After Later the prompt shows again on the next day; after No below, it does not.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.app_rating_later).performClick();

        startNextDay();
        assertTrue(ratingShown());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.app_rating_no).performClick();

        startNextDay();
        assertFalse(ratingShown());
    }

    @Test
    public void missingNotificationPermissionIsToldOnceAndLeadsToTheSettings() {
        // Robolectric grants no runtime permission, so POST_NOTIFICATIONS is missing.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // Exact alarms are refused as well, so two permissions are missing and the second start
        // can show the other hint.
        MainActivity activity = start();

        TextView snackbarText = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(StringResources.dialog_title_notification_permission_missing),
                snackbarText.getText().toString());
        // The snackbar action opens an AlertDialog whose positive button leads to the app's
        // notification settings.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // The next start tells about the next missing permission (exact alarms), not again about this one.
        MainActivity second = start();
        // The second start runs two more seconds of looper time before its snackbar text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        snackbarText = second.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(second.getString(StringResources.dialog_title_exact_alarm_permission_missing),
                snackbarText.getText().toString());
    }

    @Test
    public void oldSettingsAreMigratedOnceAfterAnUpdate() {
        // The installed versionCode is set to 60 while the stored update count is 15, so this
        // start sees an update and migrates the old keys.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 60;
        prefs.edit().putInt("pref_key_update_count", 15)
                .putBoolean("pref_key_show_notifications", false)
                .putBoolean("pref_key_simple_dismiss", true)
                .putInt("pref_key_max_alarm_time", 60).commit();

        start();

        assertEquals(1, prefs.getInt("pref_key_notifications", -1)); // "off" (2 at step 16, swapped at 38)
        // The old simple-dismiss setting, turned on, becomes quick stop action 2.
        assertEquals(2, prefs.getInt("pref_key_quick_stop_action", -1));
        assertEquals(180, prefs.getInt("pref_key_max_alarm_time", -1)); // the Free edition is migrated
        // After the migration the stored count equals the versionCode, 60.
        assertEquals(60, prefs.getInt("pref_key_update_count", -1));

        // A setting changed after the migration survives the next start, because the stored count
        // now matches the versionCode and the old values are not applied again.
        prefs.edit().putInt("pref_key_quick_stop_action", 0).commit();
        start();
        assertEquals(0, prefs.getInt("pref_key_quick_stop_action", -1));
    }
}

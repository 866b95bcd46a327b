/*
 * Rings a stored default alarm through the real AlarmService under Robolectric, opens
 * AlarmActivity from the full-screen intent of the service's foreground notification, then stops
 * or snoozes it by touch, sensor, button or notification action. Each test starts with
 * openRingingAlarm, which also asserts that playback began, and most end with assertStopped, which
 * checks the screen, the service and the stored row together. Touch gestures are followed by real
 * sleeps, while sensor and button paths only need the main looper run.
 */
package com.briritor.wakemeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.services.AlarmService;
import com.briritor.wakemeapp.ui.activities.AlarmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import app.database.AlarmDatabaseHelper;
import app.model.SoundSource;
import app.resources.ViewIds;

/**
 * The alarm screen, opened with the active-alarm notification's full-screen intent while
 * AlarmService rings: a touch stops the alarm, a hold snoozes it, a flip of the device stops it,
 * the notification's Stop closes it, and a radio alarm kept playing shows the now-playing screen whose volume and off act on the
 * player. The dismiss view times touches and holds by the wall clock, so the tests wait for real.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlarmScreenTest {

    private Application app;
    private SharedPreferences prefs;
    private ServiceController<AlarmService> service;
    /**
     * Row id of the alarm inserted in setUp; it is the service's Config_Id extra and the key for
     * rereading the row.
     */
    private long alarmId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Every sound the MediaPlayer is given plays (a minute long, prepared at once).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Inserted before any service starts, since the service loads the alarm by this id.
        alarmId = new AlarmDatabaseHelper(app).insertAlarm(AlarmConfig.createDefault());
    }

    @After
    public void tearDown() {
        // Destroyed only when a test got far enough to build the service.
        if (service != null)
            service.destroy();
    }

    @Test
    public void touchStopsTheAlarm() throws InterruptedException {
        AlarmActivity screen = openRingingAlarm();
        View surface = screen.findViewById(ViewIds.alarm_lock_control);

        touch(surface, MotionEvent.ACTION_DOWN);
        // Down and up sent back to back make a short touch.
        touch(surface, MotionEvent.ACTION_UP);
        waitFor(1600);

        assertStopped(screen);
        // A stopped alarm keeps snoozeMinutes at 0, unlike the snooze case.
        assertEquals(0, storedAlarm().snoozeMinutes);
    }

    @Test
    public void holdSnoozesTheAlarm() throws InterruptedException {
        AlarmActivity screen = openRingingAlarm();
        View surface = screen.findViewById(ViewIds.alarm_lock_control);

        touch(surface, MotionEvent.ACTION_DOWN);
        // Holding alone for 1.6 s does not close the screen; the release below ends the hold.
        waitFor(1600);
        assertFalse(screen.isFinishing());
        touch(surface, MotionEvent.ACTION_UP);
        waitFor(1600);

        assertTrue(screen.isFinishing());
        // After a snooze the service holds no settings, the same as after a stop.
        assertNull(service.get().getSettings());
        AlarmConfig alarm = storedAlarm();
        // Unlike a stop, a snooze leaves the one-time alarm enabled with at least 5 snooze
        // minutes.
        assertTrue(alarm.enabled);
        assertTrue(alarm.snoozeMinutes >= 5);
    }

    @Test
    public void flipOfTheDeviceStopsTheAlarm() {
        // With the reaction set to 2 this test expects a flip to stop the alarm.
        prefs.edit().putInt("pref_key_flip_device_reaction", 2).commit();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before the screen opens so it exists when the screen registers its
        // listener; the events below reach only registered listeners.
        shadowOf(sensors).addSensor(accelerometer);
        AlarmActivity screen = openRingingAlarm();

        // Lying face up, then turned face down.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] { 0f, 0.2f, 9.8f }).build());
        // Face up alone stops nothing; only the change to face down (z from +9.8 to -9.8) does.
        assertFalse(screen.isFinishing());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] { 0f, 0.2f, -9.8f }).build());
        idle();

        assertStopped(screen);
    }

    @Test
    public void radioKeptPlayingShowsNowPlayingWithVolumeAndOff() throws InterruptedException {
        // Set before openRingingAlarm so the ringing alarm plays this station and the screen stays
        // open after dismissal.
        prefs.edit()
                .putBoolean("pref_key_exit_after_dismiss", false)
                .putString("pref_key_sound", new SoundSource(SoundSource.SoundType.Radiostream,
                        "http://127.0.0.1/station.mp3", "Local FM").serialize())
                .commit();
        AlarmActivity screen = openRingingAlarm();
        View surface = screen.findViewById(ViewIds.alarm_lock_control);

        touch(surface, MotionEvent.ACTION_DOWN);
        touch(surface, MotionEvent.ACTION_UP);
        waitFor(1600);

        // The touch dismissed the alarm, but the screen stays and the radio keeps playing.
        assertFalse(screen.isFinishing());
        assertTrue(service.get().isMusicPlaying());
        assertEquals("Local FM", ((TextView) screen.findViewById(ViewIds.music_station_textview)).getText().toString());

        SeekBar volume = screen.findViewById(ViewIds.music_volume_seekbar);
        // The seek bar has a size only because setup() laid out the screen at the configured
        // qualifiers; the touch coordinates rely on it.
        assertTrue(volume.getHeight() > 0);
        touch(volume, MotionEvent.ACTION_DOWN, volume.getWidth() / 2f, volume.getHeight() * 0.7f);
        // A press at half width and 70 % height sets a progress strictly between 0 and 50, and
        // that same value reaches the klaxon as its remembered volume.
        assertTrue(volume.getProgress() > 0 && volume.getProgress() < 50);
        assertEquals(volume.getProgress(), service.get().getKlaxon().getPreviousVolume(false));

        screen.findViewById(ViewIds.music_off_button).performClick();
        idle();
        assertStopped(screen);
        // After Off the klaxon can no longer start playback.
        assertFalse(service.get().getKlaxon().startPlayback(false));
    }

    @Test
    public void stopFromTheNotificationClosesTheScreen() throws InterruptedException {
        AlarmActivity screen = openRingingAlarm();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // Picks the notification action whose intent carries ACTION_STOP and hands it to the
        // service as the system would on a tap.
        for (Notification.Action action : notification.actions) {
            Intent intent = shadowOf(action.actionIntent).getSavedIntent();
            if (AlarmService.ACTION_STOP.equals(intent.getAction()))
                service.withIntent(intent).startCommand(0, 2);
        }
        // No real time has to pass here; waitFor(0) only runs the looper.
        waitFor(0);

        assertStopped(screen);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Rings the stored alarm through AlarmService and opens the screen with the full-screen intent
     * of the service's active-alarm notification.
     */
    private AlarmActivity openRingingAlarm() {
        // The service reads the alarm from the Config_Id extra; startCommand uses start id 1.
        service = Robolectric.buildService(AlarmService.class,
                new Intent(app, AlarmService.class).putExtra("Config_Id", alarmId)).create();
        service.startCommand(0, 1);
        idle();
        // The klaxon must already play, or the tests below would check a screen for an alarm that
        // never rang.
        assertTrue("the alarm plays", service.get().getKlaxon().startPlayback(false));

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        Intent intent = shadowOf(notification.fullScreenIntent).getSavedIntent();
        // Building the activity from this saved intent reproduces how the system opens it from the
        // notification.
        assertEquals("fullscreen_activity", intent.getAction());

        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views get measured sizes.
        AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class, intent).setup().get();
        idle();
        assertFalse(screen.isFinishing());
        return screen;
    }

    private void assertStopped(AlarmActivity screen) {
        assertTrue(screen.isFinishing());
        assertNull(service.get().getSettings());
        // The service stopped itself, beyond just clearing its settings.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // A one-time alarm is done once it is stopped.
        assertFalse(storedAlarm().enabled);
    }

    private AlarmConfig storedAlarm() {
        // A new helper reads the row from the database, so the stored state is checked and not an
        // object in memory.
        return new AlarmDatabaseHelper(app).getAlarmsAfter(alarmId).get(0);
    }

    private static void touch(View view, int action) {
        // Touches the view's centre.
        touch(view, action, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets the wall clock pass, then runs the screen's frames (and what they post) for 200 ms. */
    private static void waitFor(long millis) throws InterruptedException {
        // Sleeping first lets the wall clock the dismiss view reads move on before its posted work
        // runs.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; delayed ones wait.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

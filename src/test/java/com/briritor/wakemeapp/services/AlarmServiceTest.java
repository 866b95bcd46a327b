/*
 * Runs AlarmService under Robolectric for ringtone, radio-stream and demo alarms, and checks the
 * sound, volume, fade-in, vibration, notification and stored alarm state it leaves. Each test
 * stores an alarm with alarm and starts the service with ring, which also registers a listener
 * that records klaxon events in events. The test then advances the main looper with runUntil or
 * fadeSteps while real time passes, because the fade uses the wall clock and stream loading runs
 * off the main thread. press drives snooze and stop through the foreground notification's own
 * intents. tearDown stops any service still running and the HTTP server, so no alarm or port
 * carries over to the next test.
 */
package com.briritor.wakemeapp.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.briritor.wakemeapp.alarm.AlarmSettings;
import com.briritor.wakemeapp.data.AlarmConfig;
import com.briritor.wakemeapp.ui.activities.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import alarm.klaxon.AlarmNotifications;
import app.database.AlarmDatabaseHelper;
import app.model.SoundSource;
import app.resources.ViewIds;
import controller.AlarmEventListener;

/**
 * Ringing and the demo alarm: AlarmService is started as the due alarm and the main menu start it
 * (Config_Id, -1 for the demo alarm); snooze and stop are pressed through the active-alarm
 * notification's actions. Radio streams come from a small HTTP server on 127.0.0.1 started here.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

    /**
     * Alarm stream volume set before each test; snooze and stop must restore it.
     */
    private static final int START_VOLUME = 3;

    private Application app;
    private AudioManager audioManager;
    private AlarmDatabaseHelper db;
    private HttpServer server;
    /**
     * Written by the HTTP server's threads and read by the test thread, so the list is
     * synchronized.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Event names in the order the listener received them.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Known starting state for every test: the alarm stream at START_VOLUME and the ringer in
        // normal mode.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, START_VOLUME, 0);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        db = new AlarmDatabaseHelper(app);
        // Every sound the platform player is given "exists" and prepares after 10 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
    }

    @After
    public void tearDown() {
        // Whatever service a test left running is stopped here, so its audio and volume state do
        // not leak into the next test.
        AlarmService service = AlarmService.getRunningService();
        if (service != null) {
            service.stopAlarm();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** An alarm with its own settings: the given sound, volume 80, fade-in index (0 = none). */
    private AlarmConfig alarm(SoundSource sound, int progressionIndex, int dayMask) {
        AlarmConfig c = AlarmConfig.createDefault();
        c.dayMask = dayMask;
        c.customAlarm = true;
        c.sound = sound.serialize();
        c.volume = 80;
        c.vibrationStrength = 0;
        c.alarmProgression = progressionIndex;
        // The id from the insert is kept, so ring(config.id) and later reads find this stored row.
        c.id = db.insertAlarm(c);
        return c;
    }

    private ServiceController<AlarmService> ring(long configId) {
        return ring(new Intent(app, AlarmService.class).putExtra("Config_Id", configId));
    }

    private ServiceController<AlarmService> ring(Intent intent) {
        // Creates the service and sends the first command with start id 1; later commands to the
        // same controller use ids 2 and 3.
        ServiceController<AlarmService> controller =
                Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);
        // Each callback adds one fixed word, so tests can check which events came and in what
        // order.
        controller.get().setAlarmEventListener(new AlarmEventListener() {
            @Override public void onAlarmStarted(AlarmSettings settings) { events.add("started"); }
            @Override public void onAlarmBuffering(AlarmSettings settings) { events.add("buffering"); }
            @Override public void onAlarmError(AlarmSettings settings) { events.add("error"); }
            @Override public void onAlarmSourceFailed(AlarmSettings settings) { events.add("sourceFailed"); }
            @Override public void onRadioStatus(String status) { events.add("status"); }
        });
        return controller;
    }

    /** Lets the main looper and the clock run in small steps until the condition holds (10 s at most). */
    private boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper by 20 ms and then sleeps 5 ms of real time so background
        // work can progress; after 10 real seconds it gives up with false.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    private boolean playing(ServiceController<AlarmService> controller) {
        return controller.get().getKlaxon().startPlayback(false);
    }

    /**
     * The player volumes the klaxon sets, each once, until it reaches 80 (6 s at most). The ramp
     * ticks every 100 ms and measures the fade by the wall clock.
     */
    private List<Integer> fadeSteps(ServiceController<AlarmService> controller) throws InterruptedException {
        List<Integer> steps = new ArrayList<>();
        long end = System.currentTimeMillis() + 6000;
        // Each round advances the looper 100 ms and also sleeps 100 ms, because the ramp measures
        // real time. Only changes are kept: readings 0, 0, 5, 5, 9 give [0, 5, 9].
        while (System.currentTimeMillis() < end && !steps.contains(80)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            int volume = controller.get().getKlaxon().getPreviousVolume(false);
            // The last element is unboxed for the comparison with the int, so the values compare
            // by number.
            if (steps.isEmpty() || steps.get(steps.size() - 1) != volume) {
                steps.add(volume);
            }
        }
        return steps;
    }

    /** Presses the action of the service's active-alarm notification whose intent has this action. */
    private void press(ServiceController<AlarmService> controller, String action) {
        // Each action's PendingIntent intent is sent back to the same service as a new command
        // with start id 2, as a tap on that action would.
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(notification);
        for (Notification.Action a : notification.actions) {
            Intent intent = shadowOf(a.actionIntent).getSavedIntent();
            if (action.equals(intent.getAction())) {
                controller.withIntent(intent).startCommand(0, 2);
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    /** Serves the given files (path to body; filled in once the address is known); others are 404. */
    private String startServer(Map<String, byte[]> files) throws Exception {
        // Port 0 lets the system pick a free port, and the returned base URL uses the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Each path is recorded before the lookup, so requests that end in 404 are counted
            // too.
            requests.add(path);
            // The map is read at request time, so entries added after startServer, once the base
            // URL is known, are still served.
            byte[] body = files.get(path);
            if (body == null) {
                // A length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** One second of a 440 Hz tone, 8 kHz mono 16 bit PCM in a WAV file. */
    private static byte[] tone() {
        // 8000 samples at 8000 Hz make one second; at 2 bytes each the data is 16000 bytes.
        int samples = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int dataSize = samples * 2;
        // The RIFF size is 36 header bytes after it (WAVE tag 4, fmt chunk 24, data header 8) plus
        // the 16000 data bytes.
        writeAscii(out, "RIFF"); writeInt(out, 36 + dataSize, 4); writeAscii(out, "WAVE");
        // Format chunk: size 16, PCM format 1, one channel, then 8000 Hz, byte rate 16000 (8000
        // times 2), block align 2 and 16 bits per sample.
        writeAscii(out, "fmt "); writeInt(out, 16, 4); writeInt(out, 1, 2); writeInt(out, 1, 2);
        writeInt(out, 8000, 4); writeInt(out, 16000, 4); writeInt(out, 2, 2); writeInt(out, 16, 2);
        writeAscii(out, "data"); writeInt(out, dataSize, 4);
        for (int i = 0; i < samples; i++) {
            // Peak 8000 out of 32767; writeInt keeps the low two bytes, so negative samples come
            // out in two's complement.
            writeInt(out, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0)), 2);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        // Writes exactly four bytes, since every tag written here has four characters.
        out.write(s.getBytes(StandardCharsets.US_ASCII), 0, 4);
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // Little-endian, lowest byte first, as the WAV header and samples need.
            out.write((value >> (8 * i)) & 0xFF);
        }
    }

    @Test
    public void ringtoneAlarmFadesInToItsVolumeAndSnoozeRestoresVolume() throws Exception {
        // Fade-in index 1 = 3 s.
        AlarmConfig config = alarm(new SoundSource(SoundSource.SoundType.Ringtone,
                "content://media/internal/audio/media/7", "Bell"), 1, 254);
        // alarm() has already inserted the row, so the changed vibration strength must be saved
        // again before ringing.
        config.vibrationStrength = 40;
        db.saveAlarmConfig(config);
        ServiceController<AlarmService> controller = ring(config.id);

        assertTrue(runUntil(() -> playing(controller)));
        // System volume ignored (default): the alarm stream goes to its maximum while ringing.
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM),
                audioManager.getStreamVolume(AudioManager.STREAM_ALARM));

        List<Integer> steps = fadeSteps(controller);
        // The ramp must start at 0, pass more than ten distinct values and stop at the alarm's 80.
        assertEquals("starts silent: " + steps, 0, (int) steps.get(0));
        assertTrue("rises in steps: " + steps, steps.size() > 10);
        assertEquals("ends at the alarm's volume: " + steps, 80, (int) steps.get(steps.size() - 1));
        // The vibration, faded in as well, ends in the pattern of the alarm's strength 40.
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator's last pattern is compared once the fade has finished.
        assertArrayEquals(new long[] { 0, 320, 880 }, shadowOf(vibrator).getPattern());

        // Snooze restores the alarm stream volume, drops the service's settings and reschedules
        // the alarm.
        press(controller, "SNOOZE_ALARM");

        assertEquals(START_VOLUME, audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        assertNull(controller.get().getSettings());
        // Rings again after the default 5 snooze minutes (counted in whole minutes).
        AlarmConfig stored = db.getAlarmsAfter(config.id).get(0);
        // The first alarm returned for this id is read as this alarm's stored state; a few seconds
        // of ringing have passed, so less than five whole minutes remain.
        long untilNext = stored.getNextTime() - System.currentTimeMillis();
        assertTrue(untilNext > 4 * 60000L && untilNext <= 5 * 60000L);
        assertTrue(stored.enabled);
        // A snooze starts ScheduleService to arm the alarm again.
        Intent reschedule = shadowOf(app).getNextStartedService();
        assertEquals(ScheduleService.class.getName(), reschedule.getComponent().getClassName());
    }

    @Test
    public void laterAlarmsOnTheRunningServiceAreHeardAndFadeInAgain() throws Exception {
        // The system volume counts: a silent alarm stream means no sound, as the toast says.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_key_ignore_system_volume", false).commit();
        // With the system volume respected and the alarm stream at 0, the first alarm must not
        // play even after 200 ms.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
        SoundSource bell = new SoundSource(SoundSource.SoundType.Ringtone,
                "content://media/internal/audio/media/7", "Bell");
        ServiceController<AlarmService> controller = ring(alarm(bell, 1, 254).id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(playing(controller));

        // The next alarm, rung by the same service once the volume is up, is heard and fades in.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, START_VOLUME, 0);
        // A second command to the same running service rings another stored alarm.
        controller.withIntent(new Intent(app, AlarmService.class)
                .putExtra("Config_Id", alarm(bell, 1, 254).id)).startCommand(0, 2);
        assertTrue(runUntil(() -> playing(controller)));
        List<Integer> second = fadeSteps(controller);
        assertEquals("ends at the alarm's volume: " + second, 80, (int) second.get(second.size() - 1));

        // One more after that fade: it starts silent again and rises to its volume.
        controller.withIntent(new Intent(app, AlarmService.class)
                .putExtra("Config_Id", alarm(bell, 1, 254).id)).startCommand(0, 3);
        // A third alarm on the same service, after the second fade has reached 80, must begin its
        // ramp again from 0.
        assertTrue(runUntil(() -> playing(controller)));
        List<Integer> third = fadeSteps(controller);
        assertEquals("starts silent: " + third, 0, (int) third.get(0));
        assertEquals("ends at the alarm's volume: " + third, 80, (int) third.get(third.size() - 1));
    }

    @Test
    public void m3uRadioAlarmPlaysTheStreamItPointsAt() throws Exception {
        // Turns on the fallback player preference; the failing-stream test below uses the same
        // setting.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_key_use_fallback_player", true).commit();
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        String base = startServer(files);
        // Files are added after the server starts, because the playlist must contain the server's
        // own tone URL.
        files.put("/tone.wav", tone());
        files.put("/radio.m3u", ("#EXTM3U\n#EXTINF:-1,Test FM\n" + base + "/tone.wav\n")
                .getBytes(StandardCharsets.UTF_8));
        AlarmConfig config = alarm(new SoundSource(SoundSource.SoundType.Radiostream,
                base + "/radio.m3u", "Test FM"), 0, 0);

        ServiceController<AlarmService> controller = ring(config.id);

        assertTrue(runUntil(() -> playing(controller)));
        // The playlist is fetched first and then the tone URL it lists.
        assertEquals("/radio.m3u", requests.get(0));
        assertTrue(requests.contains("/tone.wav"));
        // The klaxon heard the player start (and started its fade-in and vibration).
        assertTrue(events.contains("started"));
        assertFalse(events.contains("error"));

        // Stopping restores the alarm stream volume, and a one-time alarm is then disabled.
        press(controller, "STOP_ALARM");

        assertEquals(START_VOLUME, audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        // A one-time alarm is done once stopped.
        assertFalse(db.getAlarmsAfter(config.id).get(0).enabled);
    }

    @Test
    public void failingStreamFallsBackToTheBundledSound() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_key_use_fallback_player", true).commit();
        // An empty map makes every request return 404.
        String base = startServer(new ConcurrentHashMap<String, byte[]>());
        AlarmConfig config = alarm(new SoundSource(SoundSource.SoundType.Radiostream,
                base + "/gone.m3u", "Gone FM"), 0, 0);

        ServiceController<AlarmService> controller = ring(config.id);

        assertTrue(runUntil(() -> playing(controller)));
        // Only the playlist is requested; nothing is fetched after its 404.
        assertEquals(Collections.singletonList("/gone.m3u"), requests);
        // The service switches to the bundled fallback sound, and the last event it reports is
        // that playback started.
        assertTrue(controller.get().getSettings().useFallbackAlarm());
        assertEquals("started", events.get(events.size() - 1));
    }

    @Test
    public void demoAlarmFromTheMenuRingsOnTheEventChannelWithoutSnooze() throws Exception {
        // Sets the alarm progression step preference to 0 before the main screen starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("pref_key_alarm_progression_step", 0).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearStartedServices(); // the start's own schedule refresh
        shadowOf(main).clickMenuItem(ViewIds.action_demo_alarm);
        // The menu item only starts the service; Robolectric does not run it, so the test passes
        // the recorded intent to ring itself.
        Intent started = shadowOf(app).getNextStartedService();
        // -1 is the config id of the demo alarm.
        assertEquals(-1L, started.getLongExtra("Config_Id", 0));
        ServiceController<AlarmService> controller = ring(started);

        assertTrue(runUntil(() -> playing(controller)));
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        // The demo alarm uses the event channel with no full-screen intent and a single action,
        // the stop, with no snooze.
        assertEquals(AlarmNotifications.EVENT_CHANNEL_ID, notification.getChannelId());
        assertNull(notification.fullScreenIntent);
        assertEquals(1, notification.actions.length);

        press(controller, "STOP_ALARM");

        assertEquals(START_VOLUME, audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        // After stop the demo service ends itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}

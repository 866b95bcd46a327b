/*
 * Serves a test station over loopback HTTP to the ExoPlayer-backed player, places radio widgets
 * through the shadow AppWidgetManager and plays the system's part: each widget click is read back
 * as the service intent it started and delivered to one RadioWidgetService controller, and the
 * widget's views are then read as text. Playback runs on real threads and is awaited with real
 * sleeps, while the sleep timer is driven by advancing only the main looper's clock. placeWidget
 * must run before clicks, since it stores the station for the widget id and redraws the widget.
 */
package com.briritor.wakemeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.briritor.wakemeapp.services.RadioWidgetService;
import com.briritor.wakemeapp.ui.activities.StationPickerActivity;
import com.briritor.wakemeapp.widget.providers.RadioWidgetProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.SoundSource;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;

/**
 * The radio widget: a placed widget shows its station, plays a station served from
 * 127.0.0.1 (buffering, playing, stop), the sleep timer's minutes and countdown, and the touchpad
 * of a widget without a station opens the picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = {"com.briritor.wakemeapp.services", "app.widget"})
public class RadioWidgetTest {

    private Application app;
    private ShadowAppWidgetManager widgets;
    private SharedPreferences prefs;
    private HttpServer server;
    private ServiceController<RadioWidgetService> service;
    // Atomic because the server's handler runs on its own threads while the test reads the count.
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The ExoPlayer-backed stream player, which fetches the stream over HTTP.
        prefs.edit().putBoolean("pref_key_use_fallback_player", true).commit();

        // A station on this machine: a few seconds of silent MP3 frames, then the server stops.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Counts each request, then answers after half a second.
        server.createContext("/station.mp3", exchange -> {
            requests.incrementAndGet();
            try {
                Thread.sleep(500); // the station answers late, so the widget is seen buffering first
            } catch (InterruptedException ignored) {
            }
            // A 417-byte frame with only its first four bytes set, the rest zero, written 400
            // times below.
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF; frame[1] = (byte) 0xFB; frame[2] = (byte) 0x90; frame[3] = (byte) 0xC4;
            exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
            // The declared length, 417 * 400 = 166,800 bytes, matches the body written, so the
            // client sees a complete response.
            exchange.sendResponseHeaders(200, 417L * 400);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 400; i++)
                    out.write(frame);
            } catch (Exception ignored) {
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // The service exists only if a click was delivered.
        if (service != null)
            service.destroy();
        // Stops the server at once, with no grace delay.
        server.stop(0);
    }

    @Test
    public void placedWidgetShowsItsStation() {
        int id = placeWidget("Local FM");
        // The main line shows the station name from the stored sound source, and the sub line
        // shows idle while nothing plays.
        assertEquals("Local FM", text(id, ViewIds.widget_radio_station_info_main));
        assertEquals(app.getString(StringResources.widget_radio_state_idle), text(id, ViewIds.widget_radio_station_info_sub));
    }

    @Test
    public void playShowsBufferingThenPlayingAndStopStops() throws Exception {
        int id = placeWidget("Local FM");
        // Right after the click, before the late answer from the station, the sub line reads
        // buffering.
        click(id, ViewIds.widget_fab);
        assertEquals(app.getString(StringResources.alarm_buffering), text(id, ViewIds.widget_radio_station_info_sub));

        waitUntilPlaying(id);
        // The stream was actually requested, and the service went to the foreground while playing.
        assertTrue(requests.get() > 0);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        click(id, ViewIds.widget_fab);
        assertEquals(app.getString(StringResources.widget_radio_state_idle), text(id, ViewIds.widget_radio_station_info_sub));
        // A second click on the same button stops playback and the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void timerMinutesGoUpAndDownButNotBelowOne() throws Exception {
        int id = placeWidget("Local FM");
        click(id, ViewIds.widget_fab);
        waitUntilPlaying(id);
        // The plus and minus buttons act on the timer tab, so it is opened first.
        click(id, ViewIds.widget_radio_tab_timer);
        click(id, ViewIds.widget_radio_timer_plus_button);
        // The default of 10 minutes plus one is stored in the preference as 11.
        assertEquals(11, prefs.getInt("pref_key_radio_sleeptimer_minutes", 10));
        for (int i = 0; i < 12; i++)
            click(id, ViewIds.widget_radio_timer_minus_button);
        // Twelve presses from 11 would give -1, but the value stops at 1.
        assertEquals(1, prefs.getInt("pref_key_radio_sleeptimer_minutes", 10));
        assertEquals("1" + app.getString(StringResources.widget_monitor_countdown_minute_abbrev),
                text(id, ViewIds.widget_radio_timer_info_main));
    }

    @Test
    public void startedTimerCountsDownAndStopsPlayback() throws Exception {
        // A one-minute timer, so the whole countdown fits in the looper time advanced below.
        prefs.edit().putInt("pref_key_radio_sleeptimer_minutes", 1).commit();
        int id = placeWidget("Local FM");
        click(id, ViewIds.widget_fab);
        waitUntilPlaying(id);
        click(id, ViewIds.widget_radio_tab_timer);
        // On the timer tab the touchpad starts the timer, and the sub line shows the enabled hint.
        click(id, ViewIds.widget_radio_touchpad_container);
        assertEquals(app.getString(StringResources.widget_radio_timer_enabled_hint), text(id, ViewIds.widget_radio_timer_info_sub));

        // Only looper time moves here; after 30 s the display shows 30 or 29 seconds depending on
        // where the tick falls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        String left = text(id, ViewIds.widget_radio_timer_info_main);
        assertTrue(left, left.contains("30") || left.contains("29"));

        // 31 more seconds pass the minute: playback stops, the station tab is visible again and
        // reads idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(ViewIds.widget_radio_station_container).getVisibility());
        assertEquals(app.getString(StringResources.widget_radio_state_idle), text(id, ViewIds.widget_radio_station_info_sub));
    }

    @Test
    public void touchpadOfWidgetWithoutStationOpensThePicker() {
        // Created without storing a station key, so the no-selection hint shows.
        int id = widgets.createWidget(RadioWidgetProvider.class, LayoutIds.radio_widget);
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(ViewIds.widget_radio_no_selection_hint).getVisibility());

        widgets.getViewFor(id).findViewById(ViewIds.widget_radio_touchpad_container).performClick();
        // This click starts the picker activity directly, not the service, so it is read from
        // started activities.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StationPickerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Widget", opened.getStringExtra("Station_Picker_Mode"));
        // The picker learns which widget asked through this extra, with -1 if it is absent.
        assertEquals(id, opened.getIntExtra("Widget_Radio_Sender_Id", -1));
    }

    // ------------------------------------------------------------------ helpers

    /** Places a radio widget whose station is the one served here. */
    private int placeWidget(String name) {
        int id = widgets.createWidget(RadioWidgetProvider.class, LayoutIds.radio_widget);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/station.mp3";
        // The station is stored under a key built from the widget id, so each widget keeps its own
        // station.
        prefs.edit().putString(RadioWidgetService.getStationKey(id),
                new SoundSource(SoundSource.SoundType.Radiostream, url, name).serialize()).commit();
        // Redraws the widget by hand now that its station is stored, as the system would on an
        // update.
        new RadioWidgetProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[] { id });
        return id;
    }

    /** Clicks a widget view; its intent goes to the radio service as the system would deliver it. */
    private void click(int id, int viewId) {
        widgets.getViewFor(id).findViewById(viewId).performClick();
        // The click's pending intent is recorded as a started service instead of being run.
        Intent sent = shadowOf(app).getNextStartedService();
        assertNotNull("no service intent from the click", sent);
        send(sent);
    }

    private void send(Intent intent) {
        // The first intent creates the service; later ones go to the same controller, so player
        // and timer state carry over between clicks.
        if (service == null)
            service = Robolectric.buildService(RadioWidgetService.class, intent).create();
        else
            service.withIntent(intent);
        // Each delivery reuses start id 1 and runs the main looper so the widget redraw lands
        // before the caller reads it.
        service.startCommand(0, 1);
        idle();
    }

    /** Lets the player fetch and prepare the stream (real threads, the clock moving on). */
    private void waitUntilPlaying(int id) throws InterruptedException {
        String playing = app.getString(StringResources.widget_radio_state_playing);
        // Polls at most 200 times with 50 ms of real sleep plus 50 ms of looper time, about 10 s
        // in all.
        for (int i = 0; i < 200 && !playing.equals(text(id, ViewIds.widget_radio_station_info_sub)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Asserts after the loop so a timeout fails with the text actually shown.
        assertEquals(playing, text(id, ViewIds.widget_radio_station_info_sub));
    }

    private String text(int id, int viewId) {
        // Reads the text from the view the shadow manager inflated for this widget.
        return ((TextView) widgets.getViewFor(id).findViewById(viewId)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper, not delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Turns widget and notification intents into playback and sleep-timer changes. After each change
 * it redraws the radio widgets and stops the service once nothing plays and no timer runs. Player
 * callbacks move the static playerState through Preparing, Active and Idle, and the end of
 * playback also cancels the timer. The static fields, read through the getters, are what the
 * widgets draw, and they outlive a single service instance. The timer is a wall-clock end time,
 * checked by a one-second tick on the main looper.
 */
package com.briritor.wakemeapp.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import alarm.klaxon.AlarmNotifications;
import app.radio.RadioStation;
import app.util.StreamPlayer;
import app.util.StringUtils;
import app.widget.radio.RadioWidgetUpdater;

/**
 * Plays the radio widget's station through StreamPlayer and runs its sleep timer. Each widget's
 * station is kept in the default preferences under getStationKey(widgetId); the timer minutes
 * under pref_key_radio_sleeptimer_minutes (default 10, at least 1). While a station plays the
 * service is in the foreground with the radio notification, whose action toggles playback.
 */
public class RadioWidgetService extends Service implements StreamPlayer.PlayerListener {

	public static final String TOGGLE_PLAYBACK_STATE_ACTION = "TOGGLE_PLAYBACK_STATE_ACTION";
	public static final String TIMER_MINUTES_PLUS_ACTION = "TIMER_MINUTES_PLUS_ACTION";
	public static final String TIMER_MINUTES_MINUS_ACTION = "TIMER_MINUTES_MINUS_ACTION";
	public static final String TOGGLE_TIMER_STATE_ACTION = "TOGGLE_TIMER_STATE_ACTION";
	public static final String SHOW_STATION = "SHOW_STATION";
	public static final String SHOW_TIMER = "SHOW_TIMER";
	public static final String EXTRA_WIDGET_ID = "Widget_Radio_Sender_Id";

	private static final String PREF_TIMER_MINUTES = "pref_key_radio_sleeptimer_minutes";
	private static final int NOTIFICATION_ID = 7001;

	// Kept beyond the service's life, so a widget drawn by the provider shows the same state.
	private static StreamPlayer.PlayerState playerState = StreamPlayer.PlayerState.Idle;
	/**
	 * True while the widgets show the timer tab instead of the station.
	 */
	private static boolean showTimer;
	/**
	 * Wall-clock time in ms when the sleep timer ends; 0 or less means no timer runs.
	 */
	private static long timerEpoch;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable timerTick = new Runnable() {
		@Override
		public void run() {
			onTimerTick();
		}
	};
	private StreamPlayer player;
	/**
	 * Widget whose station was last started; it is 0 before any play.
	 */
	private int playingWidgetId;

	public static String getStationKey(int widgetId) {
		return "pref_key_radio_widget_station_" + widgetId;
	}

	public static StreamPlayer.PlayerState getPlayerState() {
		return playerState;
	}

	public static boolean isTimerShown() {
		return showTimer;
	}

	public static long getTimerEpoch() {
		return timerEpoch;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = new StreamPlayer(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getAction();
		// The notification's toggle carries no widget id: it acts on the playing widget.
		int widgetId = intent == null ? playingWidgetId : intent.getIntExtra(EXTRA_WIDGET_ID, playingWidgetId);

		if (TOGGLE_PLAYBACK_STATE_ACTION.equals(action)) {
			togglePlayback(widgetId);
		} else if (TIMER_MINUTES_PLUS_ACTION.equals(action)) {
			changeTimerMinutes(1);
		} else if (TIMER_MINUTES_MINUS_ACTION.equals(action)) {
			changeTimerMinutes(-1);
		} else if (TOGGLE_TIMER_STATE_ACTION.equals(action)) {
			toggleTimer();
		} else if (SHOW_STATION.equals(action)) {
			showTimer = false;
		} else if (SHOW_TIMER.equals(action)) {
			showTimer = true;
		}
		// Every command, even an unknown or missing action, redraws the widgets and may stop the
		// service.
		updateWidgets();
		stopWhenIdle();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Resets the shared static state so widgets drawn later show idle and no timer; the
		// listener is detached before the stop, so no callback reaches the ending service.
		handler.removeCallbacks(timerTick);
		timerEpoch = 0;
		showTimer = false;
		if (player != null) {
			player.setListener(null);
			player.stop();
		}
		playerState = StreamPlayer.PlayerState.Idle;
		updateWidgets();
		super.onDestroy();
	}

	private void togglePlayback(int widgetId) {
		// Any non-idle player state, Preparing included, makes the toggle a stop.
		if (player.getState() != StreamPlayer.PlayerState.Idle) {
			player.stop();
			return;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A widget with no saved station, or a station without a URL, leaves playback off.
		String key = prefs.getString(getStationKey(widgetId), "");
		if (StringUtils.isNullOrEmpty(key))
			return;
		String url = new RadioStation(this, key).getUrl();
		if (StringUtils.isNullOrEmpty(url))
			return;
		playingWidgetId = widgetId;
		// A stop while preparing detaches the listener, so it is set for every new play.
		player.setListener(this);
		player.play(Uri.parse(url), widgetId);
		// Copied at once, so that stopWhenIdle, which runs after this command, sees a non-idle
		// state if the player has already left Idle.
		playerState = player.getState();
	}

	private void changeTimerMinutes(int delta) {
		// Example: with 90000 ms left, minus moves the end to 30000 ms from now; with 50000 ms
		// left, minus is ignored.
		if (timerEpoch > 0) {
			// A running timer moves its end; minus needs more than a minute left.
			if (delta > 0 || timerEpoch - System.currentTimeMillis() > 60000L)
				timerEpoch += delta * 60000L;
			return;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int minutes = prefs.getInt(PREF_TIMER_MINUTES, 10);
		// The stored minutes never drop below 1, because minus is ignored at 1; plus has no upper
		// limit.
		if (delta < 0 && minutes <= 1)
			return;
		prefs.edit().putInt(PREF_TIMER_MINUTES, minutes + delta).apply();
	}

	private void toggleTimer() {
		handler.removeCallbacks(timerTick);
		if (timerEpoch > 0) {
			timerEpoch = 0;
			return;
		}
		int minutes = PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_TIMER_MINUTES, 10);
		// Example: 10 minutes sets the end 600000 ms from now, and each one-second tick redraws
		// the countdown until that time.
		timerEpoch = System.currentTimeMillis() + minutes * 60000L;
		handler.postDelayed(timerTick, 1000);
	}

	private void onTimerTick() {
		// A tick that runs after the timer was cancelled does nothing and does not post itself
		// again.
		if (timerEpoch <= 0)
			return;
		if (System.currentTimeMillis() >= timerEpoch) {
			// Time is up: the radio goes off.
			timerEpoch = 0;
			showTimer = false;
			player.stop();
			updateWidgets();
			stopWhenIdle();
			return;
		}
		updateWidgets();
		handler.postDelayed(timerTick, 1000);
	}

	private void updateWidgets() {
		RadioWidgetUpdater.updateWidgets(this, 0, playerState, showTimer, timerEpoch, false, null);
	}

	private void stopWhenIdle() {
		if (playerState == StreamPlayer.PlayerState.Idle && timerEpoch <= 0) {
			stopForeground(true);
			stopSelf();
		}
	}

	@Override
	public void onPreparing(int id) {
		playerState = StreamPlayer.PlayerState.Preparing;
		updateWidgets();
	}

	@Override
	public void onStarted(int id) {
		playerState = StreamPlayer.PlayerState.Active;
		// The service goes to the foreground only once the stream plays.
		startForeground(NOTIFICATION_ID, AlarmNotifications.buildRadioNotification(this));
		updateWidgets();
	}

	@Override
	public void onStopped(int id) {
		onPlaybackEnded();
	}

	@Override
	public void onError(int id) {
		onPlaybackEnded();
	}

	/**
	 * Stop and error end alike: the state goes idle, the timer is cancelled, the station tab
	 * returns, and then the service may stop.
	 */
	private void onPlaybackEnded() {
		playerState = StreamPlayer.PlayerState.Idle;
		handler.removeCallbacks(timerTick);
		timerEpoch = 0;
		showTimer = false;
		updateWidgets();
		stopWhenIdle();
	}
}

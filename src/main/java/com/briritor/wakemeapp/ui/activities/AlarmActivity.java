package com.briritor.wakemeapp.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briritor.wakemeapp.R;
import com.briritor.wakemeapp.alarm.AlarmSettings;
import com.briritor.wakemeapp.services.AlarmService;
import com.briritor.wakemeapp.shared.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import alarm.klaxon.DefaultAlarmKlaxon;
import alarm.settings.MusicFragment;
import app.alarm.AlarmState;
import app.alarm.IconState;
import app.dismiss.AlarmController;
import app.dismiss.DismissView;
import app.interfaces.MusicPlayerView;
import app.interfaces.ThemedActivity;
import app.lockscreen.AlarmDismissView;
import app.model.AlarmEvent;
import app.model.AlarmKind;
import app.resources.AttrRes;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.util.AlarmSoundPlayer;
import app.util.HapticHelper;
import app.util.MotionDetector;
import app.util.StringUtils;
import app.util.SystemUtils;
import app.util.ThemeHelper;
import app.util.ToastHelper;
import controller.AlarmStateProvider;
import controller.AlarmEventListener;

/**
 * The full-screen alarm screen. The active-alarm notification opens it (full-screen intent: action
 * fullscreen_activity with the AlarmSettingParcel; content intent: Config_Id), and so does the
 * music notification. While the alarm rings it shows AlarmDismissView, driven each frame: a touch
 * stops the alarm, a hold past 1.5 s snoozes it (pref_key_snooze_on_dismiss swaps the two), and
 * flipping, shaking or touching the device does what its preference says. It reaches the alarm
 * through the running AlarmService and its klaxon, which takes the screen's state while the alarm
 * waits for the screen's acknowledgement. When a radio alarm is turned off and
 * pref_key_exit_after_dismiss is false, the radio goes on as music and the screen shows
 * MusicFragment: station, stream status, volume and off.
 */
public class AlarmActivity extends AppCompatActivity implements ThemedActivity, AlarmController,
        AlarmStateProvider, AlarmEventListener, MotionDetector.MotionListener, MusicFragment.MusicListener {

    public static final String ACTION_FULLSCREEN = "fullscreen_activity";
    public static final String EXTRA_SETTINGS = "AlarmSettingParcel";
    public static final String EXTRA_CONFIG_ID = "Config_Id";

    private static final long FRAME_MILLIS = 1000L / Const.ALARM_LOCK_SCREEN_FPS;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private AlarmSettings settings;
    private AlarmState alarmState = AlarmState.Triggered;

    private DismissView dismissView;
    private DismissSurface surface;
    private MotionDetector motionDetector;
    private IconState touchReaction;
    private IconState flipReaction;
    private IconState shakeReaction;
    private AlarmSoundPlayer soundPlayer;
    private HapticHelper haptic;
    private TextView wallclock;
    private String clockText;

    private MusicPlayerView musicView;
    private boolean musicShown;
    private String radioStatus;
    private boolean running;

    /**
     * One frame: the dismiss view moves its animations and pending actions on, then is redrawn.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            AlarmService service = AlarmService.getRunningService();
            if (service == null || service.getSettings() == null) {
                // The alarm ended elsewhere: its notification or its ringing time.
                finish();
                return;
            }
            long now = System.currentTimeMillis();
            dismissView.update(now);
            surface.invalidate();
            updateClock(now);
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyFullscreenTheme(this, this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_alarm);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        touchReaction = readReaction(prefs, "pref_key_touch_device_reaction");
        flipReaction = readReaction(prefs, "pref_key_flip_device_reaction");
        shakeReaction = readReaction(prefs, "pref_key_shake_device_reaction");

        motionDetector = new MotionDetector(this, this, flipReaction != IconState.Ignore,
                shakeReaction != IconState.Ignore, touchReaction != IconState.Ignore);

        dismissView = new AlarmDismissView(this, prefs.getBoolean("pref_key_snooze_on_dismiss", false));
        dismissView.setController(this);
        dismissView.setMotionSource(motionDetector);
        dismissView.setActionsEnabled(touchReaction != IconState.Ignore,
                flipReaction != IconState.Ignore, shakeReaction != IconState.Ignore);
        // The ring shows the shake force and the action a full shake takes.
        dismissView.setIconState(shakeReaction);
        dismissView.setAccentColor(ThemeHelper.resolveColorAttribute(this, AttrRes.colorAccent));
        dismissView.setLandscape(SystemUtils.isLandscape(this));

        surface = new DismissSurface(this, dismissView);
        surface.setId(ViewIds.alarm_lock_control);
        ViewGroup dismissFrame = (ViewGroup) findViewById(ViewIds.alarm_dismiss_frame);
        dismissFrame.addView(surface, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        soundPlayer = new AlarmSoundPlayer(this);
        soundPlayer.loadSounds(new ArrayList<AlarmEvent>(Arrays.asList(
                AlarmEvent.AlarmActivated, AlarmEvent.AlarmDeactivated)));
        haptic = new HapticHelper(this, surface);
        haptic.setEnabled(prefs.getBoolean("pref_key_haptic_feedback", true));

        wallclock = (TextView) findViewById(ViewIds.alarm_wallclock);

        readIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AlarmService service = AlarmService.getRunningService();
        if (service == null || service.getSettings() == null) {
            // Nothing rings or plays any more.
            finish();
            return;
        }

        settings = service.getSettings();
        service.setAlarmEventListener(this);

        if (service.isMusicPlaying()) {
            showMusic();
            return;
        }

        DefaultAlarmKlaxon klaxon = service.getKlaxon();
        klaxon.setController(this);
        // Acknowledges the alarm: PendingActivityAck becomes Triggered.
        klaxon.takeState();

        showTitle();

        // A stream that has not started playing yet is still buffering.
        if (settings.soundEnabled && !klaxon.startPlayback(false)) {
            dismissView.setAlarmText(getString(StringResources.alarm_buffering));
        }

        motionDetector.start();
        running = true;
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        running = false;
        handler.removeCallbacks(frame);
        motionDetector.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AlarmService service = AlarmService.getRunningService();
        if (service != null) {
            service.setAlarmEventListener(null);
            service.getKlaxon().setController(null);
        }
        super.onDestroy();
    }

    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // The full-screen intent brings the alarm's settings; the content intents (Config_Id) take
        // them from the service, which is asked in onResume either way.
        if (ACTION_FULLSCREEN.equals(intent.getAction())) {
            AlarmSettings parcel = intent.getParcelableExtra(EXTRA_SETTINGS);
            if (parcel != null) {
                settings = parcel;
            }
        }
    }

    /**
     * A device reaction preference: 0 snooze, 1 ignore (the default), 2 off.
     */
    private static IconState readReaction(SharedPreferences prefs, String key) {
        int value = prefs.getInt(key, IconState.Ignore.ordinal());
        if (value < 0 || value >= IconState.values().length) {
            return IconState.Ignore;
        }
        return IconState.values()[value];
    }

    private void showTitle() {
        TextView title = (TextView) findViewById(R.id.alarm_title);
        if (title == null || settings == null) {
            return;
        }

        if (!StringUtils.isNullOrEmpty(settings.name)) {
            title.setText(settings.name);
        } else {
            title.setText(settings.configId == -1 ? StringResources.notification_title_active_demo_alarm
                    : StringResources.notification_title_active_alarm);
        }
    }

    private void updateClock(long now) {
        if (wallclock == null) {
            return;
        }

        boolean is12Hour = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_key_12h_format", false);
        String text = new SimpleDateFormat(is12Hour ? "hh:mm a" : "HH:mm").format(new Date(now));

        if (!text.equals(clockText)) {
            clockText = text;
            wallclock.setText(text);
        }
    }

    /**
     * The radio goes on as music after a radio alarm is turned off, unless the preference says to
     * leave.
     */
    private boolean keepsMusic() {
        return settings != null && settings.isRadioStream()
                && !PreferenceManager.getDefaultSharedPreferences(this)
                        .getBoolean("pref_key_exit_after_dismiss", true);
    }

    /**
     * Replaces the dismiss surface with the now-playing screen.
     */
    private void showMusic() {
        running = false;
        handler.removeCallbacks(frame);
        motionDetector.stop();

        if (musicShown) {
            return;
        }
        musicShown = true;

        ViewGroup dismissFrame = (ViewGroup) findViewById(ViewIds.alarm_dismiss_frame);
        dismissFrame.removeView(surface);

        MusicFragment fragment = new MusicFragment();
        if (settings != null && settings.soundSource != null) {
            fragment.setStation(settings.soundSource.resolve());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.alarm_dismiss_frame, fragment)
                .commitNow();

        fragment.setMetadata(radioStatus);

        AlarmService service = AlarmService.getRunningService();
        if (musicView != null && service != null) {
            musicView.setVolumeProgress(service.getKlaxon().getPreviousVolume(false));
        }
    }

    // AlarmStateProvider: the state the klaxon takes over while the alarm waits for this screen.

    @Override
    public AlarmState getAlarmState() {
        return alarmState;
    }

    // AlarmController: the dismiss view's decisions.

    /**
     * Snooze.
     */
    @Override
    public void onSwipeLeft() {
        AlarmService service = AlarmService.getRunningService();
        if (service != null) {
            service.snoozeAlarm();
        }
        finish();
    }

    /**
     * Off; a radio alarm may go on as music.
     */
    @Override
    public void onSwipeRight() {
        AlarmService service = AlarmService.getRunningService();

        if (service != null && keepsMusic()) {
            service.continueAsMusic();
            // A touch muted the alarm and a device reaction leaves its vibration on: the music
            // plays at the alarm's volume, without vibration.
            service.getKlaxon().cancelVibration(this);
            service.getKlaxon().setVolume(settings.volume);
            showMusic();
            return;
        }

        if (service != null) {
            service.stopAlarm();
        }
        finish();
    }

    /**
     * This screen has no drawer at its left edge, so no strip is ever locked.
     */
    @Override
    public boolean isLockedOut() {
        return false;
    }

    @Override
    public void setAlarmState(AlarmState state) {
        alarmState = state;

        AlarmService service = AlarmService.getRunningService();
        if (service != null) {
            // Stopped mutes the sound and ends the vibration at once.
            service.getKlaxon().onStateChanged(state);
        }
    }

    @Override
    public void notifyEvent(boolean vibrate, AlarmEvent event) {
        soundPlayer.playSound(event, AlarmKind.Single);
        if (vibrate) {
            haptic.performHapticTick();
        }
    }

    // AlarmEventListener: the klaxon's events, through the service.

    @Override
    public void onAlarmStarted(AlarmSettings settings) {
        dismissView.setAlarmText(radioStatus);
    }

    @Override
    public void onAlarmBuffering(AlarmSettings settings) {
        dismissView.setAlarmText(getString(StringResources.alarm_buffering));
    }

    @Override
    public void onAlarmError(AlarmSettings settings) {
        dismissView.setAlarmText(null);
    }

    @Override
    public void onAlarmSourceFailed(AlarmSettings settings) {
        dismissView.setAlarmText(null);
    }

    @Override
    public void onRadioStatus(String status) {
        radioStatus = status;
        if (musicShown) {
            if (musicView != null) {
                musicView.setMetadata(status);
            }
        } else {
            dismissView.setAlarmText(status);
        }
    }

    // MotionDetector.MotionListener: flip, shake and touch of the device.

    @Override
    public void onFlipDetected() {
        react(flipReaction, StringResources.toast_motion_detection_flip_off_toast,
                StringResources.toast_motion_detection_flip_snooze_toast);
    }

    @Override
    public void onShakeDetected() {
        react(shakeReaction, StringResources.toast_motion_detection_shake_off_toast,
                StringResources.toast_motion_detection_shake_snooze_toast);
    }

    @Override
    public void onTouchDetected() {
        react(touchReaction, StringResources.toast_motion_detection_lift_off_toast,
                StringResources.toast_motion_detection_lift_silent_toast);
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.showInfo(this, message);
    }

    private void react(IconState reaction, int offText, int snoozeText) {
        if (reaction == IconState.Off) {
            ToastHelper.showInfo(this, getString(offText));
            onSwipeRight();
        } else if (reaction == IconState.Snooze) {
            ToastHelper.showInfo(this, getString(snoozeText));
            onSwipeLeft();
        }
    }

    // MusicFragment.MusicListener: the now-playing screen.

    @Override
    public void onOffClicked() {
        AlarmService service = AlarmService.getRunningService();
        if (service != null) {
            service.stopAlarm();
        }
        finish();
    }

    @Override
    public void onVolumeChanged(int progress) {
        AlarmService service = AlarmService.getRunningService();
        if (service != null) {
            service.getKlaxon().setVolume(progress);
        }
    }

    @Override
    public void registerListener(MusicPlayerView listener) {
        musicView = listener;
    }

    /**
     * The surface the dismiss view draws on; it hands the view its size and the touches: down,
     * move, and the release as hover.
     */
    static class DismissSurface extends View {

        private final DismissView dismissView;

        DismissSurface(Context context, DismissView dismissView) {
            super(context);
            this.dismissView = dismissView;
            // The view clears its surface each frame; a layer keeps that clear to this view.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            dismissView.onSizeChanged(w, h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            dismissView.draw(canvas, System.currentTimeMillis());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dismissView.onPointerDown(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    dismissView.onPointerMove(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dismissView.onPointerHover(event.getX(), event.getY());
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}

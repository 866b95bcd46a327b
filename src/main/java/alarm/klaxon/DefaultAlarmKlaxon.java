/*
 * Plays and vibrates an alarm and manages the system audio settings around it. start() reads the
 * preferences once, records the starting stream volumes and ringer mode, may raise them, and
 * builds a player that prepares asynchronously. onPrepared() then starts playback, notifies the
 * event listener and starts either a volume-ramp ticker or continuous vibration. The ticker calls
 * updateVolumeRamp() until the fade and the vibration are both complete. stop() releases the
 * ticker, player, radio stream and vibration, and an external stop also writes the recorded
 * volumes and ringer mode back.
 */
package alarm.klaxon;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.briritor.wakemeapp.alarm.AlarmSettings;

import java.io.IOException;

import controller.AlarmStateProvider;
import controller.AlarmEventListener;
import app.player.StreamPlayer;
import app.player.BasicAudioPlayer;
import app.alarm.AlarmState;
import model.RingerModeOption;
import app.model.SoundSource;
import app.player.AlarmPlayer;
import app.player.AlarmPlayerListener;
import app.radio.RadioStream;
import app.radio.RadioStreamListener;
import app.radio.RadioStreamPlayer;
import app.resources.StringResources;
import app.util.AppLog;
import app.util.DeviceCompat;
import app.util.RepeatingTicker;
import app.util.ToastHelper;

/**
 * Klasse zum Verwalten von Akustischen alarmen
 *
 */
public class DefaultAlarmKlaxon implements
        Klaxon,
        AlarmPlayerListener,
        RadioStreamListener {

    /**
     * Context from the constructor, used for system services, preferences, resources and the sound
     * URI; start() and several other methods also take a separate Context parameter for the player
     * and the vibrator.
     */
    private final Context context;

    /**
     * Controller consulted by syncState() to replace PendingActivityAck with its own state; may
     * stay null.
     */
    private AlarmStateProvider activityListener;
    /**
     * Receives the started, buffering, error, source-failed and radio-status callbacks; every call
     * site checks it for null first.
     */
    private AlarmEventListener alarmEventListener;

    /**
     * Set by initializeAlarm() and never cleared here, so the preferences, starting volumes and
     * ringer mode are read only on the first start() of an instance.
     */
    private boolean initialized;

    /**
     * Ramp tick counter: set to 1 on the first ramp tick and incremented once per later tick. At
     * 100 ms per tick, 10 ticks are about one second, which paces logging, vibration steps and
     * volume enforcement.
     */
    private int tickCount;

    /**
     * Set when the stream volume is 0 at play time, which makes startPlayback() return false;
     * start() clears it.
     */
    private boolean silenced;

    /**
     * Last percent passed through toPlayerVolume(), capped at 100; getPreviousVolume(false)
     * returns it truncated.
     */
    private float volumeLevel;
    /**
     * Preference-driven: raises the system volumes to maximum in initializeAlarm() and arms the
     * forcing flags on the first ramp tick.
     */
    private boolean ignoreSystemVolume;
    private boolean forceAlarm;

    /**
     * Completion flags of the ramp; the ticker stops once each enabled channel (sound, vibration)
     * has its flag set.
     */
    private boolean vibrated;
    private boolean fadeInDone;

    /**
     * Volumes recorded in initializeAlarm() and written back by restoreVolumeAndRinger() only when
     * the matching forced flag is set.
     */
    private int startStreamVolume;
    private int startBtStreamVolume;

    /**
     * Ringer mode recorded in initializeAlarm(); it drives forcing in playAlarmSound() and is the
     * restore target.
     */
    private int startRingerMode;

    /**
     * Armed on the first ramp tick when ignoreSystemVolume is set; each one is cleared after a
     * single correction or when the maximum reads as 0.
     */
    private boolean forceStreamVolume;
    private boolean forceBtVolume;

    /**
     * Alarm stream by default, or the music stream when the preference is set; used for the player
     * and for every read and write of stream volume.
     */
    private int streamType = AudioManager.STREAM_ALARM;

    /**
     * Records what this class changed, so that restoreVolumeAndRinger() undoes only those changes;
     * each flag is cleared after its restore.
     */
    private boolean ringerChanged;
    private boolean streamForced;
    private boolean btForced;

    /**
     * Copied from the first settings in initializeAlarm(); later alarms on the same instance keep
     * this value.
     */
    private RingerModeOption ringerModeAfterAlarm = RingerModeOption.AsBefore;

    /**
     * startTimeMillis of 0 marks a ramp that has not taken its first tick; start() resets it so
     * each new alarm fades from the beginning.
     */
    private RepeatingTicker rampTimer;
    private long startTimeMillis;

    /**
     * Null for sound-less alarms and after stop(); the methods that use it return early or skip it
     * when it is null.
     */
    private AlarmPlayer player = null;

    /**
     * Advances from None to PendingActivityAck in start(), then to Triggered through takeState(),
     * or to the controller's state through syncState().
     */
    private AlarmState state = AlarmState.None;

    private AlarmSettings settings;

    /**
     * Created only for radio-stream sound sources and released on stop, on error or when the
     * stream reports it stopped.
     */
    private RadioStream radioStream;

    /**
     * Class ctor
     */
    public DefaultAlarmKlaxon(Context context) {

        this.context = context;
    }

    /**
     * Akustischen Alarm Starten
     *
     * @param withCallback callback ausführen
     * @return Alarm gestartet
     */
    @Override
    public boolean startPlayback(boolean withCallback) {

        // Succeeds only when a player exists, is actually playing and was not silenced.
        // onPrepared() calls this after player.start(), so the isPlaying check normally passes
        // there.
        if (silenced || player == null || !player.isPlaying()) {
            AppLog.logTrace("AlarmKlaxonDefault", "Alarm playback not started yet!");
            return false;
        }

        AppLog.logInfo("AlarmKlaxonDefault", "Alarm playback started");

        // Without the callback flag the method only reports whether playback is running, with no
        // listener call and no ramp or vibration start.
        if (withCallback) {

            if (alarmEventListener != null) {
                alarmEventListener.onAlarmStarted(settings);
            }

            // Vibra Alarm oder Alarm-Anstiegtimer starten
            startVibratorOrRamp(context);
        }

        return true;
    }

    /**
     * Make the alarm noise.
     *
     * @param context              The context.
     * @param settings             The settings of the alarm
     */
    @Override
    public void start(Context context, AlarmSettings settings) {

        // initializeAlarm() runs before the internal stop below. That stop releases any earlier
        // player, ticker, radio stream and vibration but keeps the system volumes that
        // initializeAlarm() may just have raised.
        initializeAlarm(settings);

        AppLog.logInfo("AlarmKlaxonDefault", "Starting Alarm");

        // In case an old alarm is currently playing.
        stop(context, true, false);

        // A new alarm is checked for silence again and runs its own fade-in and vibration.
        silenced = false;
        startTimeMillis = 0L;
        fadeInDone = false;
        vibrated = false;

        this.settings = settings;

        // Only None advances. A state already moved on, such as Triggered after takeState(), is
        // kept across a new start().
        if (this.state == AlarmState.None) {
            this.state = AlarmState.PendingActivityAck;
        }

        // Ist ein Player-Alarm mit konfigurierter SoundQuelle?
        if (!settings.soundEnabled) {

            // Anderenfalls ohne Ton starten -> Ab in den Alarm-Zustand
            // Vibra Alarm oder Alarm-Anstiegtimer starten
            if (settings.vibrationEnabled) {
                // With progressive volume this starts the ramp ticker instead of plain vibration,
                // and the ramp then strengthens the vibration step by step.
                startVibratorOrRamp(context);
            }

            if (alarmEventListener != null) {
                alarmEventListener.onAlarmStarted(this.settings);
            }

            // No player is created on this path, so a later stop() has nothing to release and does
            // not restore volumes.
            syncState();
            return;
        }

        // The device check selects the player implementation; both are used only through the
        // AlarmPlayer interface, so the rest of the class is the same for either.
        if (DeviceCompat.useFallbackPlayer(this.context)) {
            player = new StreamPlayer(context);
            AppLog.logTrace("AlarmKlaxonDefault", "Exoplayer created");
        } else {
            player = new BasicAudioPlayer();
            AppLog.logTrace("AlarmKlaxonDefault", "Mediaplayer created");
        }

        // A partial wake lock keeps the CPU running during playback. Registering this class as
        // listener routes onPrepared, onError and onStateChanged here.
        player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(streamType);
        player.setListener(this);
        // Must follow the settings assignment above, because createRadioStream() reads
        // this.settings; start()'s earlier internal stop has already released any previous stream.
        createRadioStream();

        // Bei Lautstärke-Anstieg stumm starten, sonst mit eingestellter Lautstärke
        setVolume(settings.progressiveVolume ? 0 : settings.volume);

        // The fallback branch loads the bundled asset and reports any failure as onAlarmError. A
        // failing configured URI in the else branch is reported as onAlarmSourceFailed instead.
        if (settings.useFallbackAlarm()) {
            // Fallback-Alarm
            AppLog.logInfo("AlarmKlaxonDefault", "Try using fallback alarm");

            try {
                player.reset();
                playFallbackRingtone(context, player);
                playAlarmSound(settings);
            } catch (Exception e) {
                AppLog.logErrorWithException("AlarmKlaxonDefault", "Failed to play fallback ringtone", e);

                if (alarmEventListener != null) {
                    alarmEventListener.onAlarmError(settings);
                }
            }
        } else {
            try {
                Uri alarmNoise = settings.getAlarmUri(this.context);

                AppLog.logTrace("AlarmKlaxonDefault", String.format("Alarm-Uri: %s",
                        String.valueOf(alarmNoise)));

                player.setDataSource(context, alarmNoise);
                playAlarmSound(settings);
            } catch (Exception e) {
                if (alarmEventListener != null) {
                    alarmEventListener.onAlarmSourceFailed(settings);
                }
            }
        }

        // Playback has at most been requested at this point; the sound actually starts later in
        // onPrepared().
        syncState();
    }

    /**
     * @param context Kontext
     */
    @Override
    public void cancelVibration(Context context) {
        // Cancels whatever vibration is running on the device vibrator; stop() and
        // onStateChanged(Stopped) both call it.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    /**
     * @param controller Alarm-Activity (MVC)
     */
    @Override
    public void setController(AlarmStateProvider controller) {
        this.activityListener = controller;
    }

    @Override
    public void setVolume(float volume) {
        // Changes only the player gain, as a percent, and always logs it; the system stream volume
        // is untouched.
        applyPlayerVolume(volume, true);
    }

    /**
     * @param stream Stream-Lautstärke?
     * @return vorausgegangene Lautstärke
     */
    @Override
    public int getPreviousVolume(boolean stream) {

        // true gives the system stream volume recorded at initialization; false gives the last
        // player percent truncated, e.g. 37.8 becomes 37.
        if (stream) {
            return startStreamVolume;
        } else {
            return (int) volumeLevel;
        }
    }

    /**
     * Aktuellen Alarm-Zustand
     *
     * @return Zustand
     */
    @Override
    public AlarmState takeState() {

        AlarmState current = state;

        // Read-then-advance: the first call after start returns PendingActivityAck and moves the
        // state to Triggered, so later calls return Triggered.
        if (state == AlarmState.PendingActivityAck) {
            state = AlarmState.Triggered;
        }

        return current;
    }

    /**
     * Callback registrieren
     *
     * @param callback Callback
     */
    public void setAlarmEventListener(AlarmEventListener callback) {
        alarmEventListener = callback;
    }

    /**
     * Callback aushängen
     */
    @Override
    public void clearCallback() {
        alarmEventListener = null;
    }

    /**
     * Stop current alarm.
     *
     * @param context  The context
     * @param internal Interner Stopp: Lautstärke und Klingelmodus werden nicht zurückgesetzt
     * @param applyRingerSetting Klingelmodus gemäß Alarm-Einstellung setzen?
     */
    @Override
    public void stop(Context context, boolean internal, boolean applyRingerSetting) {

        if (internal) {
            AppLog.logTrace("AlarmKlaxonDefault", "Stopping Alarm (Internal)");
        } else {
            AppLog.logInfo("AlarmKlaxonDefault", "Stopping Alarm");
        }

        // The ticker is stopped and dropped first so no further ramp ticks run against the player
        // being released.
        if (this.rampTimer != null) {
            this.rampTimer.stop();
            this.rampTimer = null;
        }

        // Volumes and ringer mode are restored only when a player was present and the stop is
        // external; sound-less alarms skip the restore.
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;

            if (!internal) {
                restoreVolumeAndRinger(applyRingerSetting);
            }
        }

        // The radio stream and vibration are released on every stop, internal or not, with or
        // without a player.
        releaseRadioStream();
        cancelVibration(context);
    }

    /**
     * Setzt die Lautstärke des Media-Players
     *
     * @param volume Zu setzende Lautstärke in Prozent
     */
    public void applyPlayerVolume(float volume, boolean log) {

        // Returns before toPlayerVolume(), so volumeLevel changes only while a player exists, e.g.
        // not during a vibration-only alarm.
        if (player == null) {
            return;
        }

        float playerVolume = toPlayerVolume(volume);

        player.setVolume(playerVolume);

        if (log) {
            AppLog.logTrace("AlarmKlaxonDefault", String.format("Player volume set to %s",
                    String.valueOf(playerVolume)));
        }
    }

    @Override
    public void silence(boolean mute) {

        // Stopping the ramp also stops its vibration steps and the deferred volume enforcement.
        if (this.rampTimer != null) {
            this.rampTimer.stop();
            this.rampTimer = null;
        }

        // Without mute only the ramp stops and the current volume stays. With mute the player is
        // muted but keeps running.
        if (mute) {
            AppLog.logTrace("AlarmKlaxonDefault", "Go silent");
            setVolume(0);
        }
    }

    /**
     * Erzwingt bei Bedarf Klingelmodus und Lautstärke und bereitet die Wiedergabe vor
     *
     * @param settings Alarm settings
     */
    private void playAlarmSound(AlarmSettings settings) {

        if (player == null) {
            return;
        }

        AudioManager audioMan = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Forcing uses the volume and ringer mode recorded at initialization, not the current
        // ones. It acts only when that volume was 0 or the ringer was not normal.
        if (forceAlarm) {
            if (startStreamVolume == 0 || startRingerMode != AudioManager.RINGER_MODE_NORMAL) {
                AppLog.logTrace("AlarmKlaxonDefault", String.format(
                        "FORCING ALARM (StreamVolume %s / RingerMode %s",
                        String.valueOf(startStreamVolume),
                        String.valueOf(startRingerMode)));

                if (startRingerMode != AudioManager.RINGER_MODE_NORMAL) {
                    AppLog.logTrace("AlarmKlaxonDefault", "Force alarm: set ringer mode to normal");
                    ringerChanged = true;

                    // Changing the ringer can throw SecurityException without the
                    // notification-policy permission; it is logged and playback preparation
                    // continues.
                    try {
                        audioMan.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    } catch (SecurityException se) {
                        AppLog.logErrorWithException("AlarmKlaxonDefault", "Missing Notification-policy permission", se);
                    }
                }

                // The stream is raised only when it started below maximum, and streamForced makes
                // stop() write startStreamVolume back.
                int max = audioMan.getStreamMaxVolume(streamType);

                if (max > startStreamVolume) {
                    AppLog.logTrace("AlarmKlaxonDefault", String.format("Force stream volume: %s",
                            String.valueOf(max)));
                    streamForced = true;
                    audioMan.setStreamVolume(streamType, max, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }

                // Same raise-and-mark step for stream 6, which the log messages call the BT
                // stream, compared against its own recorded starting volume.
                int btMax = audioMan.getStreamMaxVolume(6);

                if (btMax > startBtStreamVolume) {
                    AppLog.logTrace("AlarmKlaxonDefault", String.format("Force BT stream volume: %s",
                            String.valueOf(btMax)));
                    btForced = true;
                    audioMan.setStreamVolume(6, btMax,
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
            }
        }

        // Reads the current volume, after any forcing. At 0 it marks the alarm silenced, shows a
        // toast and returns before prepareAsync(), so onPrepared() never fires and there is no
        // sound.
        if (audioMan.getStreamVolume(streamType) == 0) {
            AppLog.logTrace("AlarmKlaxonDefault", "Stream volume is 0 - No acoustic alarm");
            silenced = true;
            ToastHelper.showAlert(context, context.getResources().getString(StringResources.toast_ringer_volume_silence));
            return;
        }

        if (this.settings.soundEnabled && this.settings.progressiveVolume) {
            AppLog.logTrace("AlarmKlaxonDefault", "Using progressive sound - Starting silent");
            setVolume(0.0f);
        }

        // Asynchronous preparation: onPrepared() starts the player, or onError() reports the
        // failure.
        player.prepareAsync();

        if (alarmEventListener != null) {
            alarmEventListener.onAlarmBuffering(settings);
        }

        // Transient focus is requested without a listener; restoreVolumeAndRinger() gives it up
        // with abandonAudioFocus(null).
        audioMan.requestAudioFocus(null, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    private void playRadioStream() {

        // Starts only when settings, a created stream and a sound source of type Radiostream are
        // all present; onPrepared() calls it after the player has started.
        if (settings == null || radioStream == null) {
            return;
        }

        SoundSource source = settings.soundSource;

        if (source == null) {
            return;
        }

        SoundSource.SoundType type = source.getType();

        if (type != SoundSource.SoundType.Radiostream) {
            return;
        }

        radioStream.start();
    }

    /**
     * @param context Kontext
     */
    private void startVibratorOrRamp(Context context) {

        AppLog.logTrace("AlarmKlaxonDefault", "Start playback and volume ramp");

        // Returns without effect when no settings are set, for example if called before the first
        // start().
        if (settings == null) {
            return;
        }

        // Progressive volume takes precedence: the ramp handles both the fade and the vibration
        // steps, so plain vibration is started here only without progression.
        if (settings.progressiveVolume) {

            // The interval of 100 matches the tick arithmetic in updateVolumeRamp(), where 15
            // ticks are treated as 1.5 seconds.
            this.rampTimer = new RepeatingTicker(0);
            this.rampTimer.setInterval(100);
            this.rampTimer.setStartMode(RepeatingTicker.StartMode.FirstDelayed);
            this.rampTimer.setListener(new RepeatingTicker.TickListener() {
                @Override
                public void onTick(int ticksSinceStart) {
                    updateVolumeRamp(context);
                }
            });
            this.rampTimer.fireDelayed(100);
        } else if (settings.vibrationEnabled) {

            AppLog.logTrace("AlarmKlaxonDefault", "Start vibrator");

            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Repeat index 0 loops the whole pattern until cancelVibration() cancels it.
            vibrator.vibrate(settings.vibrationPattern, 0);
        }
    }

    /**
     * @param context Kontext
     */
    @SuppressWarnings("Deprecated")
    private void updateVolumeRamp(Context context) {

        // The ticker may still fire before any settings are set; such ticks do nothing.
        if (settings == null) {
            return;
        }

        long now = System.currentTimeMillis();

        // The first tick only records the start time and arms enforcement. Its elapsed time is 0,
        // so the check below returns before tickCount is incremented.
        if (startTimeMillis == 0L) {
            tickCount = 1;
            startTimeMillis = now;

            if (ignoreSystemVolume) {
                forceStreamVolume = true;
                forceBtVolume = true;
            }
        }

        long elapsedMs = now - startTimeMillis;

        // Also skips ticks where the wall clock went backwards relative to the start.
        if (elapsedMs <= 0) {
            return;
        }

        int flags = AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE;

        // Sicherheitszuschlag von 2 Sekunden nach Ende der Progression
        if (elapsedMs > settings.progressionMillis + 2000) {
            // After a grace period, e.g. progressionMillis 30000 gives 32000 ms, an unfinished
            // fade jumps to full volume and missing vibration starts continuously.
            if (settings.soundEnabled && !fadeInDone) {
                // Alarm wird laut abgespielt, Ton wurde aber nicht auf 100 % aufgeblendet
                setVolume(settings.volume);
                fadeInDone = true;
            }

            if (settings.vibrationEnabled && !vibrated) {
                // Alarm wird vibriert abgespielt, Vibra kommt aber offenbar nicht.
                // Dann muss sie schlicht kommen
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(settings.vibrationPattern, 0);
                vibrated = true;
            }
        }

        // Linear fade: progress is capped at progressionMillis. Example: progressionMillis 30000,
        // volume 80 and 15000 ms elapsed give 40 percent, which toPlayerVolume() maps to a gain of
        // about 0.11.
        if (settings.soundEnabled && !fadeInDone) {

            float progress = Math.min(elapsedMs, (float) settings.progressionMillis);

            float playerVolume = ((progress / settings.progressionMillis) * settings.volume);

            // Reaching the end only sets the flag; the final volume is still applied below.
            if (progress >= settings.progressionMillis) {

                fadeInDone = true;
                AppLog.logTrace("AlarmKlaxonDefault", "Fade in completed!");
            } else {

                if (forceStreamVolume || forceBtVolume) {

                    // Enforcement happens only on ticks 15 and 30. A flag stays armed while the
                    // volume already equals the maximum, so that check repeats once at tick 30.
                    if ((tickCount % 15) == 0 && tickCount <= 30) {
                        // alle 1,5 Sekunden, maximal 3 Sekunden!

                        // Durchsetzen der Lautstärke (ohne Anzeigeleiste)
                        AudioManager audioMan = (AudioManager) this.context.
                                getSystemService(Context.AUDIO_SERVICE);

                        if (forceStreamVolume) {
                            int current = audioMan.getStreamVolume(this.streamType);
                            int max = audioMan.getStreamMaxVolume(this.streamType);

                            // A maximum of 0 means the stream cannot be adjusted, so enforcement
                            // for it is abandoned.
                            if (max == 0) {
                                AppLog.logTrace("AlarmKlaxonDefault", "Failed to get max. stream volume");
                                forceStreamVolume = false;
                            } else {

                                if (current != max) {
                                    AppLog.logTrace("AlarmKlaxonDefault", String.format(
                                            "Stream volume NOT to max after %s seconds",
                                            String.valueOf(this.tickCount / 10)));

                                    audioMan.setStreamVolume(this.streamType, max, flags);
                                    forceStreamVolume = false;
                                }
                            }
                        }

                        if (forceBtVolume) {
                            int current = audioMan.getStreamVolume(6);
                            int max = audioMan.getStreamMaxVolume(6);

                            // Same enforcement for stream 6, with its own flag, so either stream
                            // can finish independently.
                            if (max == 0) {
                                AppLog.logTrace("AlarmKlaxonDefault", "Failed to get max. Bluetooth stream volume");
                                forceBtVolume = false;
                            } else {

                                if (current != max) {
                                    AppLog.logTrace("AlarmKlaxonDefault", String.format(
                                            "BT Stream volume NOT to max after %s seconds",
                                            String.valueOf(this.tickCount / 10)));

                                    audioMan.setStreamVolume(6, max, flags);
                                    forceBtVolume = false;
                                }
                            }
                        }
                    }
                }
            }

            // Logs only every tenth tick, about once a second. Also applied on the last step, so
            // the fade ends at the set volume.
            applyPlayerVolume(playerVolume, (tickCount % 10 == 0));
        }

        // Vibration changes only every 20th tick, about every 2 seconds. Once 2500 ms or less of
        // the progression remain, or it has passed, continuous vibration replaces the stepped
        // pattern.
        if (settings.vibrationEnabled && !vibrated) {
            if (tickCount % 20 == 0) {
                if (settings.progressionMillis - elapsedMs <= 2500) {
                    // Höchstens 2,5 Sekunden bis Ende der Progression: Dauervibration
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(settings.vibrationPattern, 0);
                    vibrated = true;
                } else {
                    // Vibrationsstärke entsprechend Fortschritt
                    int vibraRatio = Math.min((int) (elapsedMs * settings.vibrationStrength / settings.progressionMillis), 100);

                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    // Repeat index 1 loops the pattern from its second element.
                    vibrator.vibrate(AlarmSettings.createVibrationPattern(vibraRatio), 1);
                }
            }
        }

        // Rampen-Timer beenden, wenn Ton und Vibration vollständig sind
        if (this.rampTimer != null) {
            // The ticker is stopped but the field is kept; stop() or silence() later clears it.
            if ((!settings.soundEnabled || fadeInDone) && (!settings.vibrationEnabled || vibrated)) {
                this.rampTimer.stop();
            }
        }

        tickCount++;
    }

    /**
     * Linearisiere Lautstärke
     *
     * @param volume Lautstärke
     */
    private float toPlayerVolume(float volume) {
        // Auf 100 Prozent begrenzen
        volumeLevel = Math.min(100.0f, volume);

        // Clamps the value to at most 100 and stores that percent, which getPreviousVolume
        // reports. It then maps the percent to player gain on a logarithmic curve so low settings
        // stay quiet: 0 gives 0, 50 gives about 0.15, 90 gives 0.5 and 100 full gain.
        return (float) Math.min(1, 1 - (Math.log(100 - volumeLevel) / Math.log(100)));
    }

    /**
     * Stopp Radiostream bei Bedarf
     */
    private void releaseRadioStream() {

        // Clears the listener before dropping the field. Repeat calls from stop(), onError() and
        // onRadioStopped() find null and return at once.
        RadioStream stream = radioStream;

        if (stream == null) {
            return;
        }

        stream.stop();
        stream.setListener(null);
        radioStream = null;
    }

    /**
     * Create Radiostream-Instance if the sound source is a radio stream
     */
    private void createRadioStream() {

        // A stream is built only when settings exist, a source is set and the settings report a
        // radio stream; the lowercase source name is passed to it.
        if (settings == null) {
            return;
        }

        SoundSource source = settings.soundSource;

        if (source == null) {
            return;
        }

        if (!settings.isRadioStream()) {
            return;
        }

        radioStream = new RadioStreamPlayer(
                this.context,
                source.getName().toLowerCase(),
                0);

        radioStream.setListener(this);
    }

    /**
     * Initialisiert den Alarm einmalig
     *
     * @param settings Alarm settings
     */
    private void initializeAlarm(AlarmSettings settings) {

        // Runs only on the first start() of an instance, so later alarms reuse the recorded
        // volumes, ringer mode and preference values.
        if (initialized) {
            return;
        }

        AppLog.logTrace("AlarmKlaxonDefault", "INITIALIZE ALARM KLAXON");

        AppLog.logTrace("AlarmKlaxonDefault", String.format("Alarm volume: %s",
                String.valueOf(settings.volume)));

        // Whole seconds, used only for logging, e.g. 30500 ms becomes 30.
        int progressBase = settings.progressionMillis / 1000;

        AppLog.logTrace("AlarmKlaxonDefault", String.format("Alarm progression: %s", String.valueOf(progressBase)));

        AudioManager audioMan = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Preference defaults: alarm stream rather than music, ignore system volume on, force
        // alarm off.
        boolean streamPref = preferences.getBoolean("pref_key_music_stream", false);
        streamType = streamPref ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_ALARM;
        AppLog.logTrace("AlarmKlaxonDefault", String.format("Alarm as music: %s", String.valueOf(streamPref)));

        ignoreSystemVolume = preferences.getBoolean("pref_key_ignore_system_volume", true);
        AppLog.logTrace("AlarmKlaxonDefault", String.format("Ignore system volume: %s", String.valueOf(ignoreSystemVolume)));

        forceAlarm = preferences.getBoolean("pref_key_force_alarm", false);
        AppLog.logTrace("AlarmKlaxonDefault", String.format("Force Alarm: %s", String.valueOf(forceAlarm)));

        // Aktuelle Lautstärke -> Soll wiederhergestellt werden!
        startStreamVolume = audioMan.getStreamVolume(streamType);
        AppLog.logTrace("AlarmKlaxonDefault", String.format("Initial stream volume: %s", String.valueOf(startStreamVolume)));

        startBtStreamVolume = audioMan.getStreamVolume(6);
        AppLog.logTrace("AlarmKlaxonDefault", String.format("Initial stream volume (BT): %s", String.valueOf(startBtStreamVolume)));

        // The ringer mode is recorded before any change, so a later restore can return to it.
        startRingerMode = audioMan.getRingerMode();
        ringerModeAfterAlarm = settings.ringerModeAfterAlarm;

        AppLog.logTrace("AlarmKlaxonDefault", String.format("Initial ringer mode: %s",
                String.valueOf(startRingerMode == AudioManager.RINGER_MODE_SILENT ? "Silent" :
                        startRingerMode == AudioManager.RINGER_MODE_VIBRATE ? "Vibrate" :
                                "Normal")));

        // When the stream volume is raised, streamForced is set unconditionally; stream 6 is
        // raised and marked only when its maximum is above 0.
        if (settings.soundEnabled && ignoreSystemVolume) {
            // Maximale Stream-Lautstärke nehmen:
            int max = audioMan.getStreamMaxVolume(streamType);
            audioMan.setStreamVolume(streamType, max, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

            AppLog.logTrace("AlarmKlaxonDefault", String.format("System volume set to maximum (%s) due to [Ignore System Volume = TRUE]",
                    String.valueOf(max)));

            streamForced = true;

            // Bluetooth:
            max = audioMan.getStreamMaxVolume(6);

            if (max > 0) {
                audioMan.setStreamVolume(6, max, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

                AppLog.logTrace("AlarmKlaxonDefault", String.format("System BT volume set to maximum (%s) due to [Ignore System Volume = TRUE]",
                        String.valueOf(max)));

                btForced = true;
            }
        } else {
            streamForced = false;
            btForced = false;
        }

        // Set last, after the recorded values and flags are in place.
        initialized = true;
    }

    /**
     * Zustand abgleichen
     */
    private void syncState() {

        // Without a controller the state stays as start() left it until takeState() advances it.
        if (activityListener == null) {
            return;
        }

        // Only a pending state is replaced; a state that is already settled is never overwritten
        // by the controller.
        if (this.state == AlarmState.PendingActivityAck) {
            this.state = activityListener.getAlarmState();
        }
    }

    /**
     * @param applyRingerSetting Klingelmodus gemäß Alarm-Einstellung setzen?
     */
    @SuppressWarnings("deprecation")
    private void restoreVolumeAndRinger(boolean applyRingerSetting) {

        // A SecurityException from any ringer or volume call skips the remaining steps in this
        // block but is logged instead of propagating into stop().
        try {
            AudioManager audioMan = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            audioMan.abandonAudioFocus(null);

            if (streamForced) {
                audioMan.setStreamVolume(streamType, startStreamVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                AppLog.logTrace("AlarmKlaxonDefault", String.format("System volume reset to %s",
                        String.valueOf(startStreamVolume)));

                streamForced = false;
            }

            if (btForced) {
                audioMan.setStreamVolume(6, startBtStreamVolume,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

                AppLog.logTrace("AlarmKlaxonDefault", String.format("System BT volume reset to %s",
                        String.valueOf(startBtStreamVolume)));

                btForced = false;
            }

            // With applyRingerSetting the configured after-alarm mode applies, and AsBefore resets
            // only a ringer this class changed. Without it only a changed ringer is reset.
            if (applyRingerSetting) {
                if (ringerModeAfterAlarm == RingerModeOption.AsBefore && ringerChanged) {
                    audioMan.setRingerMode(startRingerMode);
                    AppLog.logTrace("AlarmKlaxonDefault", "Ringermode reset to initial value");
                } else if (ringerModeAfterAlarm == RingerModeOption.Off) {
                    audioMan.setRingerMode(AudioManager.RINGER_MODE_SILENT);

                    AppLog.logTrace("AlarmKlaxonDefault", "Ringermode reset to silent");
                } else if (ringerModeAfterAlarm == RingerModeOption.On) {
                    audioMan.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                    AppLog.logTrace("AlarmKlaxonDefault", "Ringermode reset to normal");
                }
            } else {
                if (ringerChanged) {
                    audioMan.setRingerMode(startRingerMode);
                    AppLog.logTrace("AlarmKlaxonDefault", "Ringermode reset to initial value");
                }
            }
        } catch (SecurityException se) {
            AppLog.logErrorWithException("AlarmKlaxonDefault", "Missing Notification-policy permission", se);
        }

        // Cleared outside the try, so the next alarm starts without a pending ringer reset even
        // after an exception above.
        ringerChanged = false;
    }

    /**
     * Abspielen des Fallback
     *
     * @param context The context.
     * @param player  The media player.
     * @throws java.io.IOException von Datasource
     */
    private static void playFallbackRingtone(Context context, AlarmPlayer player) throws IOException {
        // An IOException from the asset lookup goes to start()'s catch block, which reports
        // onAlarmError.
        player.setAssetDataSource(context, "emergency_alarm.mp3");
    }

    /**
     * Status des Radiostreams weiterreichen
     */
    @Override
    public void onStreamStatus(String status, int state) {

        // Only the status text is forwarded; the integer state argument is not used.
        if (alarmEventListener == null) {
            return;
        }

        alarmEventListener.onRadioStatus(status);
    }

    /**
     * Prozent
     */
    @Override
    public int getMaxVolumePercent() {
        // A fixed value, independent of the settings and the system volume.
        return 45;
    }

    /**
     * Player ist vorbereitet
     */
    @Override
    public void onPrepared(AlarmPlayer player) {
        AppLog.logTrace("AlarmKlaxonDefault", "Alarm prepared");
        // The player starts before startPlayback() because that method checks isPlaying(); the
        // radio stream starts only after both.
        player.start();
        startPlayback(true);

        playRadioStream();
    }

    /**
     * @return false
     */
    @Override
    public boolean onError(AlarmPlayer player) {
        AppLog.logError("AlarmKlaxonDefault", "Error occured!");
        // Any radio stream is released before the listener hears of the error.
        releaseRadioStream();

        if (alarmEventListener != null) {
            alarmEventListener.onAlarmError(settings);
        }

        // Hands false back to the player; nothing else is done with the failed player here.
        return false;
    }

    /**
     * Bei gestoppter Wiedergabe stumm schalten
     */
    @Override
    public void onStateChanged(AlarmState state) {

        // Only Stopped reacts: the ramp ends and the player is muted but not released, and
        // vibration is cancelled.
        if (state == AlarmState.Stopped) {
            silence(true);
            cancelVibration(context);
        }
    }

    /**
     * Radiostream freigeben
     */
    @Override
    public void onRadioStopped() {
        // Forgets the stream once it reports that it stopped, so stop() later has nothing left to
        // release.
        releaseRadioStream();
    }

}

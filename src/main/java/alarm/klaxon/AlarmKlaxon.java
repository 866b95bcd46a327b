/*
 * Plays an alarm through Android's AudioManager and Vibrator, saving the audio settings it changes
 * and putting them back afterwards. start() takes a one-time snapshot of stream volumes and ringer
 * mode in prepareAudio, ends any earlier ramp, and then either sets up audio in startAlarmAudio or
 * starts vibration directly. The player reports progress through onStateChanged, and once the
 * state is Started, startPlayback launches a 500 ms RepeatingTicker whose rampTick raises volume
 * and vibration strength towards their targets. stop, silence and a Stopped report end the ticker,
 * and restoreAudio writes back only the values whose matching changed flag is set.
 */
package alarm.klaxon;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.briritor.wakemeapp.alarm.AlarmSettings;

import app.resources.StringResources;
import controller.AlarmStateProvider;
import controller.AlarmEventListener;
import app.alarm.AlarmState;
import model.RingerModeOption;
import app.util.AppLog;
import app.util.RepeatingTicker;
import app.util.ToastHelper;

public class AlarmKlaxon implements Klaxon {
   
    /**
     * Source of every system service used here and of the string resources for the silence toast.
     */
    private final Context context;

    /**
     * Set by rampTick once the volume target is reached; the ticker stops only when each enabled
     * channel is done.
     */
    private boolean rampDone = false;
    private boolean vibrationDone = false;
    /**
     * Set when the music stream is at 0 at start; while set, startPlayback refuses to start.
     */
    private boolean silenced = false;

    /**
     * Goes from None to PendingActivityAck in start, and takeState turns that into Triggered after
     * reporting it once.
     */
    private AlarmState state = AlarmState.None;
    private AlarmSettings settings;
    private AlarmEventListener callback;
    private RepeatingTicker rampTimer;
    /**
     * Read from the "pref_key_force_alarm" preference in prepareAudio; defaults to false.
     */
    private boolean forceAlarm = false;
 
    /**
     * Nothing in this class clears this flag, so the snapshot is taken once per instance and later
     * starts keep the first saved values.
     */
    private boolean audioPrepared;
    
    /**
     * Each saved value is written back by restoreAudio only while its matching changed flag below
     * is true.
     */
    private int savedStreamVolume;
    private int savedRingerMode;
    private int savedBtVolume;
    private boolean ringerChanged = false;
    private boolean volumeChanged = false;
    private boolean btVolumeChanged = false;
    /**
     * Chooses what restoreAudio does with the ringer mode when called with restoreVolume true.
     */
    private RingerModeOption ringerModeSetting = RingerModeOption.AsBefore;

    private int streamType = AudioManager.STREAM_MUSIC;
    private AlarmStateProvider controller;

    /**
     * A value of 0 tells rampTick that the ramp has not yet had its first tick.
     */
    private long startTime;
    private int tickCount;


    // =============================================================================================
    // Start / Stop

    public AlarmKlaxon(Context ctx) {
        this.context = ctx;
    }


   

    /**
     * Depends on prepareAudio having filled savedStreamVolume and savedRingerMode, and on start
     * having assigned settings, which setVolume reads.
     */
    private void startAlarmAudio(AlarmSettings settings) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Force mode only acts when the saved volume was 0 or the phone was not in normal ringer
        // mode; only the ringer mode is changed here.
        if (forceAlarm && (savedStreamVolume == 0 || savedRingerMode != AudioManager.RINGER_MODE_NORMAL)) {
            if(savedRingerMode != AudioManager.RINGER_MODE_NORMAL) {
                AppLog.logTrace("AlarmKlaxonYouTube", "Force alarm: set ringer mode to normal");
                try {
                    am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                } catch (SecurityException e) {
                    AppLog.logErrorWithException("AlarmKlaxonYouTube", "Missing Notification-policy permission", e);
                }

                // Marked even when setRingerMode threw, so a later restore may write back a mode
                // that never changed.
                ringerChanged = true;
            }
        }

        final int streamVol = am.getStreamVolume(streamType);
        // Reads the live volume, which prepareAudio may already have raised to maximum. At 0 the
        // method returns before requesting focus or calling onAlarmBuffering.
        if (streamVol == 0) {
            AppLog.logTrace("AlarmKlaxonYouTube", "Stream volume is 0 - No accoustic alarm");
            silenced = true;
            ToastHelper.showAlert(context, context.getResources().getString(StringResources.toast_ringer_volume_silence));
            return;
        }

        if(settings.soundEnabled) {
            // Set initial volume

            if (settings.progressiveVolume) {
                AppLog.logTrace("AlarmKlaxonYouTube", String.format("Set initial volume to 0, progression up to %s", settings.volume));
                // In progressive mode setVolume skips its minimum of 1, so the stream really
                // starts at 0 and rampTick raises it.
                setVolume(0); // progressie
            }
            else {
                AppLog.logTrace("AlarmKlaxonYouTube", String.format("Using fixed volume %s", settings.volume));
                setVolume(settings.volume); // fix
            }
        }

        if (callback != null) callback.onAlarmBuffering(settings);
        // Transient focus with no listener; restoreAudio abandons it with the same null listener.
        am.requestAudioFocus(null, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }


    /**
     * Runs at most once per instance. It saves current volumes and ringer mode before anything is
     * changed, then reads the force and system-volume preferences.
     */
    private void prepareAudio(AlarmSettings settings) {

        if (audioPrepared) return;

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        streamType = AudioManager.STREAM_MUSIC;

        savedStreamVolume = am.getStreamVolume(streamType);
        // stream 6 (Bluetooth SCO)
        savedBtVolume = am.getStreamVolume(6);
        savedRingerMode = am.getRingerMode();

        ringerModeSetting = settings.ringerModeAfterAlarm;
        forceAlarm = preferences.getBoolean("pref_key_force_alarm", false);

        // The preference defaults to true, so unless the user turned it off the music stream is
        // pushed to its maximum and the percent volumes apply within that range.
        if (settings.soundEnabled && preferences.getBoolean("pref_key_ignore_system_volume", true)) {
            am.setStreamVolume(streamType, am.getStreamMaxVolume(streamType), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            volumeChanged = true;

            int btVolumeMax = am.getStreamMaxVolume(6);
            // The Bluetooth stream is raised and flagged for restore only if it reports a maximum
            // above 0.
            if (btVolumeMax > 0) {
                am.setStreamVolume(6, btVolumeMax, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                btVolumeChanged = true;
            }

        } else {
            // Cleared explicitly so a later restoreAudio does not write back volumes that were
            // never changed here.
            volumeChanged = false;
            btVolumeChanged = false;
        }

        AppLog.logTrace("AlarmKlaxonYouTube", String.format("Prepare Klaxon : stream-vol %s, ringermode %s, force %s, stream %s",
                String.valueOf(savedStreamVolume),
                String.valueOf(savedRingerMode),
                String.valueOf(forceAlarm),
                String.valueOf(streamType)));

        audioPrepared = true;
    }

    // =============================================================================================
    // Misc

    @Override
    public boolean startPlayback(boolean startVibration) {
        if (!silenced && state == AlarmState.Started) {
            AppLog.logInfo("AlarmKlaxonYouTube", "Alarm playback started");
            // With startVibration false the call still returns true but neither notifies the
            // callback nor starts the ramp.
            if(startVibration) {
                if (callback != null) callback.onAlarmStarted(settings);
                startRamp(context);
            }

            return true;
        }
        else {
            AppLog.logTrace("AlarmKlaxonYouTube", "Alarm playback not started yet!");
            return false;
        }
    }

    @Override
    public AlarmState takeState() {
        // Returns the state as it was, consuming PendingActivityAck once: the first call gets
        // PendingActivityAck and later calls get Triggered.
        AlarmState current = state;
        if (state == AlarmState.PendingActivityAck) {
            state = AlarmState.Triggered;
        }
        return current;
    }

    /**
     * Applies a playback state reported by the player and notifies the callback
     */
    @Override
    public void onStateChanged(AlarmState newState) {
        if(newState == AlarmState.Buffering) {
            state = AlarmState.Buffering;
            if (callback != null) callback.onAlarmBuffering(settings);
        }
        else if(newState == AlarmState.Error) {
            state = AlarmState.Error;
            if (callback != null) callback.onAlarmError(settings);
        }
        else if(newState == AlarmState.Started) {
            // Started only records the state; onAlarmStarted is sent later from startPlayback.
            state = AlarmState.Started;
        }
        else if(newState == AlarmState.Stopped) {
            // silence(false) only ends the ramp timer. Volumes are restored, but the ringer mode
            // is left as it is, because restoreRingerMode is false.
            silence(false);
            restoreAudio(false, false);
            cancelVibration(context);

        }

    }

    public void setCallback(AlarmEventListener callback) {
        this.callback = callback;
    }
    @Override
    public void clearCallback() {
        this.callback = null;
    }
    @Override
    public void setController(AlarmStateProvider controller) {
        this.controller = controller;
    }
    @Override
    public int getPreviousVolume(boolean preferRingtone) {
        if(preferRingtone) {
            return savedStreamVolume;
        }
        return 0;
    }
    @Override
    public int getMaxVolumePercent() {
        return 90;
    }

    @Override
    public void setVolume(float percent) {
        volumeChanged = true;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(streamType);
        int setVolume = (int) (max * percent / 100);
        if (!settings.progressiveVolume) {
            setVolume = Math.max(1, setVolume);
        }
        am.setStreamVolume(streamType, setVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    /**
     * Runs on every ticker tick, about every 500 ms. It raises volume linearly, sends stronger
     * vibration patterns every fourth tick, and stops the ticker when done.
     */
    private void rampTick(Context context) {

        if (settings == null) {
            return;
        }

        long timeNow = System.currentTimeMillis();
        // The first tick only records the start time: elapsedMs is 0 and the method returns before
        // tickCount advances.
        if (startTime == 0) {
            tickCount = 1;
            startTime = timeNow;
        }

        long elapsedMs = timeNow - startTime;
        if (elapsedMs <= 0) return;

        // Late 
        if (elapsedMs > settings.progressionMillis + 2000) {
            if (settings.soundEnabled && !rampDone) {
                setVolume(settings.volume);
                rampDone = true;
            }

            if (settings.vibrationEnabled && !vibrationDone) {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(settings.vibrationPattern, 0);
                vibrationDone = true;
            }
        }

        if (settings.soundEnabled && !this.rampDone) {
            // Linear ramp: volume 80, rampDuration 20000 and elapsedMs 5000 gives 20. Reaching the
            // target sets it and marks the ramp done.
            int setVolume = (int) ((settings.volume * elapsedMs) / settings.progressionMillis);
            // The cap keeps rounding or late ticks from going past the configured volume.
            setVolume = Math.min(setVolume, settings.volume);

            setVolume(setVolume);
            if (setVolume >= settings.volume) {
                rampDone = true;
            }
        }

        // tickCount is 1 on the first tick and rises by one per tick, so the first patterned
        // vibration comes on the fourth tick, about 1.5 s after the start time.
        if (settings.vibrationEnabled && !this.vibrationDone && tickCount % 4 == 0) {
            // Within 2.5 s of the ramp's end the full pattern is used, repeating from index 0, and
            // vibration counts as done.
            if (settings.progressionMillis - elapsedMs <= 2500) {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(settings.vibrationPattern, 0);
                vibrationDone = true;
            } else {
                // Pattern strength grows with elapsed time: strength 100, elapsedMs 5000 and duration
                // 20000 gives 25, capped at 100.
                int strength = (int) ((settings.vibrationStrength * elapsedMs) / settings.progressionMillis);
                strength = Math.min(strength, 100);
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(AlarmSettings.createVibrationPattern(strength), 1);
            }
        }

        if (rampTimer != null) {
            // A channel that is disabled counts as done, so the ticker stops as soon as every
            // enabled channel has reached its target.
            if ((!settings.soundEnabled || rampDone) && (!settings.vibrationEnabled || vibrationDone)) {
                rampTimer.stop();
            }
        }

        tickCount++;
    }

    @Override
    public void stop(Context context, boolean triggerFollows, boolean restoreAudioChanges) {

        if(triggerFollows) {
            AppLog.logTrace("AlarmKlaxonYouTube", "Stopping Alarm (Internal)");
        }
        else {
            AppLog.logInfo("AlarmKlaxonYouTube", "Stopping Alarm");
        }

        if(rampTimer != null) {
            rampTimer.stop();
            rampTimer = null;
        }

        if (!triggerFollows) {
            restoreAudio(restoreAudioChanges, true);
        }

        cancelVibration(context);

    }


    @Override
    public void silence(boolean stopPlayback) {

        if(rampTimer != null) {
            rampTimer.stop();
            rampTimer = null;
        }
        if (stopPlayback) {
            AppLog.logTrace("AlarmKlaxonYouTube", "Go silent");
            // Marking the change lets a later restoreAudio put back the saved volume.
            volumeChanged = true;
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(streamType, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
    }


    /**
     * Abandons focus and writes back the changed volumes whatever the arguments are. The ringer
     * mode is touched only when restoreRingerMode is true.
     */
    private void restoreAudio(boolean restoreVolume, boolean restoreRingerMode) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);

        if (volumeChanged) {
            am.setStreamVolume(streamType, savedStreamVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            volumeChanged = false;
        }

        if (btVolumeChanged) {
            am.setStreamVolume(6, savedBtVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            btVolumeChanged = false;
        }

        if(!restoreRingerMode) {
            return;
        }

        // "AsBefore" restores the initial ringer mode only if it was changed here

        try {
            // With restoreVolume true, On or Off is applied as configured, AsBefore with an
            // unchanged ringer does nothing, and AsBefore with a changed ringer gets the saved
            // mode. With restoreVolume false, only this class's own ringer change is undone.
            if (restoreVolume) {
                if (ringerModeSetting != RingerModeOption.AsBefore || !ringerChanged) {
                    if (ringerModeSetting == RingerModeOption.Off) {
                        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        AppLog.logTrace("AlarmKlaxonYouTube", "Ringermode reset to silent");
                    } else if (ringerModeSetting == RingerModeOption.On) {
                        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        AppLog.logTrace("AlarmKlaxonYouTube", "Ringermode reset to normal");
                    }
                } else {
                    am.setRingerMode(savedRingerMode);
                    AppLog.logTrace("AlarmKlaxonYouTube", "Ringermode reset to initial value");
                }
            }
            else if (ringerChanged) {
                am.setRingerMode(savedRingerMode);
                AppLog.logTrace("AlarmKlaxonYouTube", "Ringermode reset to initial value");
            }
        } catch (SecurityException e) {
            AppLog.logErrorWithException("AlarmKlaxonYouTube", "Missing Notification-policy permission", e);
        }

        // Cleared even if setRingerMode threw, so the saved mode is not restored twice.
        ringerChanged = false;

    }

    // =============================================================================================
    // Start / stop vibration and ramp

    private void startRamp(final Context context) {

        AppLog.logTrace("AlarmKlaxonYouTube", "Start playback and volume ramp");

        if(settings == null) return;

        if (settings.progressiveVolume) { 
            // The ticker is set to a 500 ms interval with a delayed first firing; rampTick treats
            // that first call as its start time.
            rampTimer = new RepeatingTicker(0);
            rampTimer.setInterval(500);
            rampTimer.setStartMode(RepeatingTicker.StartMode.FirstDelayed);
       
            rampTimer.setListener(new RepeatingTicker.TickListener() {
                @Override
                public void onTick(int tickCount) {
                    rampTick(context);
                }
            });
            rampTimer.fireDelayed(500);
        }
        else if(settings.vibrationEnabled) {
            AppLog.logTrace("AlarmKlaxonYouTube", "Start vibrator");
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(settings.vibrationPattern, 0);
        }
    }

    // =============================================================================================
    // Start/Stop

    @Override
    public void start(final Context context, final AlarmSettings alarmSettings) {

        // The snapshot comes before stop, and stop(true, ...) keeps audio changes, so a restart
        // does not restore values mid-alarm.
        prepareAudio(alarmSettings);
        AppLog.logInfo("AlarmKlaxonYouTube", "Starting Alarm");
        stop(context, true, false); // Stop previous 
        // Must be assigned before startAlarmAudio, because setVolume and rampTick read this field.
        settings = alarmSettings;

        // Only a fresh klaxon moves to PendingActivityAck; any other state left from before is
        // kept.
        if (state == AlarmState.None) {
            state = AlarmState.PendingActivityAck;
        }

        if(alarmSettings.soundEnabled) {
            try {
                startAlarmAudio(alarmSettings);
            } catch (Exception e) {
                // Any exception while setting up audio is logged and reported to the callback as
                // an error instead of being thrown.
                AppLog.logErrorWithException("AlarmKlaxonYouTube", "Failed to play fallback ringtone", e);
                if (callback != null) callback.onAlarmError(settings);
            }
        }
        else {
            // A vibration-only alarm counts as started at once: the callback is told here rather
            // than waiting for startPlayback.
            if(alarmSettings.vibrationEnabled) {
                startRamp(context);
            }
            if (callback != null) {
                callback.onAlarmStarted(settings);
            }
        }

        // Runs last so the controller's state can replace PendingActivityAck after the start steps
        // have run.
        syncActivityState();
    }

    @Override
    public void cancelVibration(final Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
    }

    /**
     * Does nothing without a controller. When PendingActivityAck is still set, the controller's
     * alarm state replaces it.
     */
    private void syncActivityState() {
        if(controller == null) {
            return;
        }
        // Skip if state changed through direct callback status
        if (state == AlarmState.PendingActivityAck) {
            state = controller.getAlarmState();
        }
    }

}

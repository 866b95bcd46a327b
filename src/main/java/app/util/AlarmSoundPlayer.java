/*
 * Plays short sound effects for alarm events through a SoundPool. loadSounds must run before
 * playSound, because playSound reads the pool and the event-to-sample map that loadSounds creates.
 * playSound looks up the event's sample and scales it by the current music-stream volume. It then
 * plays the sample once or loops it, depending on the alarm kind. The acousticFeedback flag gates
 * every playback; it is read from preferences in the constructor and can be changed later with
 * setAcousticFeedback.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import app.model.AlarmEvent;
import app.model.AlarmKind;
import app.resources.RawIds;

import java.util.ArrayList;
import java.util.HashMap;

public class AlarmSoundPlayer {
    private final AppCompatActivity activity;
    private SoundPool soundPool;
    /**
     * Raw map from AlarmEvent to LoadedSound, so lookups need a cast; it is rebuilt on every
     * loadSounds call.
     */
    private HashMap sounds;
    private boolean acousticFeedback;

    public AlarmSoundPlayer(AppCompatActivity activity) {
        super();
        this.activity = activity;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The default of true means feedback is on until the preference is explicitly set to
        // false.
        acousticFeedback = preferences.getBoolean("pref_key_acoustic_feedback", true);
    }

    public void loadSounds(ArrayList<AlarmEvent> sounds) {
        // At most 4 sounds play at once. Each call replaces the pool and the map, so only events
        // in the latest list can be played. The replaced pool is released.
        if (this.soundPool != null) {
            this.soundPool.release();
        }
        // The third argument is the sample-rate-converter quality, and the stream type ties
        // playback to the music volume read in playSound.
        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        this.sounds = new HashMap();

        // Each recognised event maps to one raw resource; events matched by no branch get no
        // entry, and a repeated event loads again and overwrites its earlier entry.
        for (AlarmEvent type : sounds) {
            if (type == AlarmEvent.AlarmActivated) {
                // The int returned by SoundPool.load is the sample id later passed to play; the
                // trailing 1 is the load priority.
                this.sounds.put(type, new LoadedSound(soundPool.load(activity, RawIds.activate, 1)));
            } else if (type == AlarmEvent.AlarmDeactivated) {
                this.sounds.put(type, new LoadedSound(soundPool.load(activity, RawIds.deactivate, 1)));
            } else if (type == AlarmEvent.AlarmAdded) {
                this.sounds.put(type, new LoadedSound(soundPool.load(activity, RawIds.add, 1)));
            } else if (type == AlarmEvent.AlarmDeleted) {
                this.sounds.put(type, new LoadedSound(soundPool.load(activity, RawIds.delete, 1)));
            } else if (type == AlarmEvent.EnterEditMode) {
                this.sounds.put(type, new LoadedSound(soundPool.load(activity, RawIds.enter, 1)));
            } else if (type == AlarmEvent.LeaveEditMode) {
                this.sounds.put(type, new LoadedSound(soundPool.load(activity, RawIds.leave, 1)));
            } else if (type == AlarmEvent.Blob) {
                this.sounds.put(type, new LoadedSound(soundPool.load(activity, RawIds.blob, 1)));
            } else if (type == AlarmEvent.Press) {
                this.sounds.put(type, new LoadedSound(soundPool.load(activity, RawIds.press, 1)));
            } else if (type == AlarmEvent.Release) {
                this.sounds.put(type, new LoadedSound(soundPool.load(activity, RawIds.release, 1)));
            }
        }
    }

    public void setAcousticFeedback(boolean enabled) {
        acousticFeedback = enabled;
    }

    public void playSound(AlarmEvent type, AlarmKind kind) {
        if (activity == null) {
            return;
        }

        if (!acousticFeedback) {
            return;
        }

        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Converts the stream's step volume to the 0.0 to 1.0 range SoundPool expects, for example
        // 7 of 15 steps gives about 0.47, used for both channels.
        float volume = (float) streamVolume / maxVolume;

        LoadedSound sound = (LoadedSound) sounds.get(type);
        // Arguments after the two volumes are priority 1, loop count and normal rate; loop 0 plays
        // once for AlarmKind.Single, and -1 repeats until stopped.
        sound.streamId = soundPool.play(
                sound.soundId,
                volume,
                volume,
                1,
                kind == AlarmKind.Single ? 0 : -1,
                1.0f);
    }

    /**
     * Pairs a loaded sample id with the stream id returned by its most recent play call.
     */
    private class LoadedSound {
        public final int soundId;
        public int streamId;

        public LoadedSound(int soundId) {
            this.soundId = soundId;
        }
    }
}

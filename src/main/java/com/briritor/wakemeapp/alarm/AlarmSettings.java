package com.briritor.wakemeapp.alarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.briritor.wakemeapp.data.AlarmConfig;

import app.model.AlarmType;
import app.model.SoundSource;
import app.util.DurationOptions;
import app.util.StringUtils;
import model.RingerModeOption;

/**
 * How one alarm rings: its own settings (AlarmConfig.customAlarm) or the preferences. Passed to
 * the klaxon, the notifications and the alarm activity (extra "AlarmSettingParcel").
 */
public class AlarmSettings implements Parcelable {

    /** Id of the AlarmConfig; -1 for the demo alarm. */
    public long configId = -1;
    /** Label of the alarm; may be empty. */
    public String name = "";
    public AlarmType alarmType = AlarmType.Clock;
    public boolean soundEnabled;
    public boolean vibrationEnabled;
    /** Volume and vibration fade in over progressionMillis. */
    public boolean progressiveVolume;
    /** Volume 0..100. */
    public int volume;
    /** Vibration strength 0..100. */
    public int vibrationStrength;
    /** Fade-in time in ms. */
    public int progressionMillis;
    /** How long the alarm rings, in ms. */
    public int durationMillis;
    /** Minutes one snooze lasts. */
    public int snoozeInterval;
    /** Full-strength vibration pattern. */
    public long[] vibrationPattern;
    public RingerModeOption ringerModeAfterAlarm = RingerModeOption.AsBefore;
    /** Serialized sound source. */
    public String sound = "";
    /** The parsed sound source (from sound). */
    public SoundSource soundSource;

    public AlarmSettings() {
    }

    /**
     * Settings for the given alarm; null gives the demo alarm (config id -1) from the
     * preferences.
     */
    public static AlarmSettings create(Context context, AlarmConfig config) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean custom = config != null && config.customAlarm;
        AlarmSettings s = new AlarmSettings();
        s.configId = config == null ? -1 : config.id;
        if (config != null) {
            s.name = config.name == null ? "" : config.name;
            s.alarmType = config.alarmType;
        }
        s.volume = custom ? config.volume : getInt(prefs, "pref_key_volume", 100);
        s.vibrationStrength = custom ? config.vibrationStrength
                : getInt(prefs, "pref_key_vibration_strength", 100);
        int progressionIndex = custom ? config.alarmProgression
                : getInt(prefs, "pref_key_alarm_progression_step", DurationOptions.indexForDuration(15));
        int durationIndex = custom ? config.alarmDuration
                : getInt(prefs, "pref_key_alarm_time_step", DurationOptions.getDefaultDurationIndex());
        s.progressionMillis = DurationOptions.intervalSeconds(progressionIndex) * 1000;
        int seconds = DurationOptions.durationSeconds(durationIndex);
        s.durationMillis = (seconds > 0 ? seconds : DurationOptions.durationSeconds(
                DurationOptions.getDefaultDurationIndex())) * 1000;
        s.snoozeInterval = getInt(prefs, "pref_key_snooze_time", 5);
        s.soundEnabled = s.volume > 0;
        s.vibrationEnabled = s.vibrationStrength > 0;
        s.progressiveVolume = s.progressionMillis > 0;
        s.vibrationPattern = createVibrationPattern(s.vibrationStrength);

        String sound = custom && !StringUtils.isNullOrEmpty(config.sound) ? config.sound
                : prefs.getString("pref_key_sound", "");
        if (StringUtils.isNullOrEmpty(sound)) {
            // No sound chosen: the system's default alarm sound
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            sound = new SoundSource(SoundSource.SoundType.Ringtone,
                    uri == null ? "" : uri.toString(), "").serialize();
        }
        s.setSound(context, sound);
        return s;
    }

    private static int getInt(SharedPreferences prefs, String key, int def) {
        try {
            return prefs.getInt(key, def);
        } catch (ClassCastException e) {
            try {
                return Integer.parseInt(prefs.getString(key, String.valueOf(def)));
            } catch (Exception e2) {
                return def;
            }
        }
    }

    public void setSound(Context context, String sound) {
        this.sound = sound == null ? "" : sound;
        this.soundSource = new SoundSource(context, this.sound);
    }

    /**
     * A vibration pattern (wait, on, off in ms) whose on-part grows with strength 0..100;
     * repeat it from index 1.
     */
    public static long[] createVibrationPattern(int strength) {
        int percent = Math.max(0, Math.min(100, strength));
        long on = percent * 8L;
        return new long[]{0, on, 1000 - on + 200};
    }

    public boolean isRadioStream() {
        return soundSource != null && soundSource.getType() == SoundSource.SoundType.Radiostream;
    }

    /** The configured source cannot be played: ring the bundled fallback sound instead. */
    public boolean useFallbackAlarm() {
        return soundSource == null || !soundSource.isAvailable();
    }

    /** The uri to play (the stream url for a radio stream). */
    public Uri getAlarmUri(Context context) {
        if (soundSource == null || StringUtils.isNullOrEmpty(soundSource.getUri()))
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        return Uri.parse(soundSource.getUri());
    }

    // Parcelable

    protected AlarmSettings(Parcel in) {
        configId = in.readLong();
        name = in.readString();
        alarmType = AlarmType.values()[in.readInt()];
        soundEnabled = in.readInt() != 0;
        vibrationEnabled = in.readInt() != 0;
        progressiveVolume = in.readInt() != 0;
        volume = in.readInt();
        vibrationStrength = in.readInt();
        progressionMillis = in.readInt();
        durationMillis = in.readInt();
        snoozeInterval = in.readInt();
        vibrationPattern = in.createLongArray();
        ringerModeAfterAlarm = RingerModeOption.values()[in.readInt()];
        setSound(null, in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(configId);
        dest.writeString(name);
        dest.writeInt(alarmType.ordinal());
        dest.writeInt(soundEnabled ? 1 : 0);
        dest.writeInt(vibrationEnabled ? 1 : 0);
        dest.writeInt(progressiveVolume ? 1 : 0);
        dest.writeInt(volume);
        dest.writeInt(vibrationStrength);
        dest.writeInt(progressionMillis);
        dest.writeInt(durationMillis);
        dest.writeInt(snoozeInterval);
        dest.writeLongArray(vibrationPattern);
        dest.writeInt(ringerModeAfterAlarm.ordinal());
        dest.writeString(sound);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmSettings> CREATOR = new Creator<AlarmSettings>() {
        @Override
        public AlarmSettings createFromParcel(Parcel in) {
            return new AlarmSettings(in);
        }

        @Override
        public AlarmSettings[] newArray(int size) {
            return new AlarmSettings[size];
        }
    };
}

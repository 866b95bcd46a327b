package com.briritor.wakemeapp.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import app.core.Alarm;
import app.model.AlarmType;
import app.util.AlarmTimeUtils;
import app.util.DurationOptions;

/**
 * One stored alarm: a clock alarm (time of day, optional weekdays) or a countdown timer, with its
 * skip-once and snooze state and its own sound settings (used when customAlarm is set).
 * Natural order: clock alarms by time of day, then timers by duration, then id.
 */
public class AlarmConfig implements Parcelable, Comparable<AlarmConfig> {

    /** Row id; 0 for an alarm not stored yet. */
    public long id;
    /** Label; may be empty. */
    public String name = "";
    public AlarmType alarmType = AlarmType.Clock;
    /**
     * Clock alarm: its time of day (the date part is the occurrence last rung or snoozed).
     * Timer: the time it goes off (start + duration).
     */
    public long alarmTime;
    /** Timer length in ms. */
    public long duration;
    /** Weekdays, bit 1 << Calendar.DAY_OF_WEEK (Sunday 2 ... Saturday 128); 0 = one-time alarm. */
    public int dayMask;
    public boolean enabled;
    /** Skip the next occurrence once. */
    public boolean skipped;
    /** The occurrence being skipped (0 when unknown); once it has passed the skip is used up. */
    public long skipTime;
    /** Minutes the current occurrence has been snoozed by (0 = not snoozed). */
    public int snoozeMinutes;
    /** Number of snoozes of the current occurrence. */
    public int snoozeCount;
    /** The alarm uses its own sound settings below instead of the preferences. */
    public boolean customAlarm;
    /** Serialized app.model.SoundSource. */
    public String sound = "";
    /** Volume 0..100. */
    public int volume = 100;
    /** Vibration strength 0..100. */
    public int vibrationStrength = 100;
    /** Ringing time: index into DurationOptions.durationSeconds. */
    public int alarmDuration = DurationOptions.getDefaultDurationIndex();
    /** Fade-in time: index into DurationOptions.intervalSeconds. */
    public int alarmProgression = DurationOptions.indexForDuration(15);

    public AlarmConfig() {
    }

    /** A new, enabled one-time clock alarm at the current minute; as timer it runs 5 minutes. */
    public static AlarmConfig createDefault() {
        AlarmConfig config = new AlarmConfig();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        config.alarmTime = cal.getTimeInMillis();
        config.duration = 5 * 60 * 1000L;
        config.enabled = true;
        return config;
    }

    public static AlarmConfig copyOf(AlarmConfig other) {
        if (other == null)
            return null;
        AlarmConfig c = new AlarmConfig();
        c.id = other.id;
        c.name = other.name;
        c.alarmType = other.alarmType;
        c.alarmTime = other.alarmTime;
        c.duration = other.duration;
        c.dayMask = other.dayMask;
        c.enabled = other.enabled;
        c.skipped = other.skipped;
        c.skipTime = other.skipTime;
        c.snoozeMinutes = other.snoozeMinutes;
        c.snoozeCount = other.snoozeCount;
        c.customAlarm = other.customAlarm;
        c.sound = other.sound;
        c.volume = other.volume;
        c.vibrationStrength = other.vibrationStrength;
        c.alarmDuration = other.alarmDuration;
        c.alarmProgression = other.alarmProgression;
        return c;
    }

    /** Restarts a countdown: it goes off one duration from now. Clears snooze and skip. */
    public void resetStartTime() {
        alarmTime = System.currentTimeMillis() + duration;
        snoozeMinutes = 0;
        snoozeCount = 0;
        skipped = false;
        skipTime = 0;
    }

    /** Number of weekdays the alarm repeats on; 0 for a one-time alarm. */
    public int getRepeatDayCount() {
        return Integer.bitCount(dayMask & 0xFE);
    }

    /** The next time the alarm rings, from now. */
    public long getNextTime() {
        return getNextTime(System.currentTimeMillis());
    }

    /** The occurrence the alarm is set for, from now: the skipped one while skipped. */
    public long getTriggerTime() {
        long now = System.currentTimeMillis();
        return skipped && skipTime > now ? skipTime : getNextTime(now);
    }

    /**
     * The next time the alarm rings after now: a snoozed alarm rings snoozeMinutes after its
     * occurrence, a timer at alarmTime, a clock alarm at its next time of day on a day of its
     * mask (any day for mask 0), one occurrence later while skipped.
     */
    public long getNextTime(long now) {
        if (snoozeMinutes > 0)
            return alarmTime + snoozeMinutes * 60000L;
        if (alarmType == AlarmType.Timer)
            return alarmTime;
        boolean skip = skipped && !(skipTime > 0 && skipTime <= now);
        Alarm alarm = new Alarm(alarmTime, dayMask, skip, AlarmType.Clock);
        AlarmTimeUtils.scheduleAlarm(alarm, now, true);
        return alarm.getTime();
    }

    /** Skips the next occurrence from now once (repeating clock alarms). */
    public void skipNext(long now) {
        skipped = false;
        skipTime = getNextTime(now);
        skipped = true;
    }

    /** Undoes a skip. */
    public void resume() {
        skipped = false;
        skipTime = 0;
    }

    /**
     * Snoozes the ringing occurrence: it rings again `minutes` after now, on a whole-minute
     * offset from the occurrence (shown as "+N min").
     */
    public void snooze(int minutes, long now) {
        if (snoozeMinutes == 0 && alarmType == AlarmType.Clock) {
            // Pin alarmTime to the occurrence that rang: the last one at or before now.
            long occurrence = AlarmTimeUtils.mergeTimeOfDay(alarmTime, now);
            if (occurrence > now) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(occurrence);
                cal.add(Calendar.DAY_OF_YEAR, -1);
                occurrence = cal.getTimeInMillis();
            }
            alarmTime = occurrence;
        }
        long elapsedMinutes = Math.max(0, (now - alarmTime) / 60000L);
        snoozeMinutes = (int) elapsedMinutes + minutes;
        snoozeCount++;
    }

    /** Ends a snooze. */
    public void quitSnooze() {
        snoozeMinutes = 0;
        snoozeCount = 0;
    }

    private int sortKey() {
        if (alarmType == AlarmType.Timer)
            return 0;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(alarmTime);
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    @Override
    public int compareTo(AlarmConfig other) {
        if (alarmType != other.alarmType)
            return alarmType == AlarmType.Clock ? -1 : 1;
        int cmp = alarmType == AlarmType.Timer ? Long.compare(duration, other.duration)
                : Integer.compare(sortKey(), other.sortKey());
        return cmp != 0 ? cmp : Long.compare(id, other.id);
    }

    // Parcelable

    protected AlarmConfig(Parcel in) {
        id = in.readLong();
        name = in.readString();
        alarmType = AlarmType.values()[in.readInt()];
        alarmTime = in.readLong();
        duration = in.readLong();
        dayMask = in.readInt();
        enabled = in.readInt() != 0;
        skipped = in.readInt() != 0;
        skipTime = in.readLong();
        snoozeMinutes = in.readInt();
        snoozeCount = in.readInt();
        customAlarm = in.readInt() != 0;
        sound = in.readString();
        volume = in.readInt();
        vibrationStrength = in.readInt();
        alarmDuration = in.readInt();
        alarmProgression = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(alarmType.ordinal());
        dest.writeLong(alarmTime);
        dest.writeLong(duration);
        dest.writeInt(dayMask);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(skipped ? 1 : 0);
        dest.writeLong(skipTime);
        dest.writeInt(snoozeMinutes);
        dest.writeInt(snoozeCount);
        dest.writeInt(customAlarm ? 1 : 0);
        dest.writeString(sound);
        dest.writeInt(volume);
        dest.writeInt(vibrationStrength);
        dest.writeInt(alarmDuration);
        dest.writeInt(alarmProgression);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmConfig> CREATOR = new Creator<AlarmConfig>() {
        @Override
        public AlarmConfig createFromParcel(Parcel in) {
            return new AlarmConfig(in);
        }

        @Override
        public AlarmConfig[] newArray(int size) {
            return new AlarmConfig[size];
        }
    };
}

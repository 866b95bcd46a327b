package app.core;

import app.model.AlarmType;

/**
 * The schedule view of one alarm that AlarmTimeUtils moves to its next occurrence: a time,
 * a weekday mask (bit 1 << Calendar.DAY_OF_WEEK, 0 = every day), skip-next, and the skipped
 * occurrence it found.
 */
public class Alarm {
    private long time;
    private int weekdays;
    private boolean skipNext;
    private long skippedTime;
    private AlarmType type;

    public Alarm(long time, int weekdays, boolean skipNext, AlarmType type) {
        this.time = time;
        this.weekdays = weekdays;
        this.skipNext = skipNext;
        this.type = type;
    }

    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getWeekdays() { return weekdays; }
    public boolean isSkipNext() { return skipNext; }
    public void setSkippedTime(long skippedTime) { this.skippedTime = skippedTime; }
    public AlarmType getType() { return type; }
}

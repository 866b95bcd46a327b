package com.briritor.wakemeapp.data;

import app.model.AlarmType;

/**
 * One entry of the alarm schedule: the next trigger of an enabled alarm, with what the
 * notification and the state bar show about it.
 */
public class ScheduleItem {
    /** Id of the AlarmConfig. */
    public long configId;
    /** When the alarm rings next (ms). */
    public long triggerTime;
    /** Weekday mask of the alarm (see AlarmConfig.dayMask); 0 = one-time. */
    public int dayMask;
    /** The next occurrence of the alarm is skipped (triggerTime is the one after). */
    public boolean skipped;
    /** The alarm's label; may be empty. */
    public String text = "";
    /** Minutes the alarm is snoozed by (0 = not snoozed). */
    public int snoozeMinutes;
    public AlarmType alarmType = AlarmType.Clock;
    /** Number of scheduled alarms (shown as a badge). */
    public int badgeCount;

    public ScheduleItem() {
    }

    public static ScheduleItem fromConfig(AlarmConfig config, long now) {
        ScheduleItem item = new ScheduleItem();
        item.configId = config.id;
        item.triggerTime = config.getNextTime(now);
        item.dayMask = config.dayMask;
        item.skipped = config.skipped && !(config.skipTime > 0 && config.skipTime <= now);
        item.text = config.name == null ? "" : config.name;
        item.snoozeMinutes = config.snoozeMinutes;
        item.alarmType = config.alarmType;
        return item;
    }
}

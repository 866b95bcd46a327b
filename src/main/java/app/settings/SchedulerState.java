package app.settings;

/**
 * What the app is busy with: nothing (Idle), a ringing alarm, or music playing after an alarm.
 * Upcoming-alarm notifications are shown only while Idle.
 */
public enum SchedulerState {
    Idle,
    Alarm,
    Music
}

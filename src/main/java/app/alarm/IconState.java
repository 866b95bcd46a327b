package app.alarm;

/**
 * What a device reaction (touch, flip, shake) does to a ringing alarm, and so which icon the
 * dismiss view shows: snooze it, ignore the reaction, or turn the alarm off.
 */
public enum IconState {
    Snooze,
    Ignore,
    Off
}

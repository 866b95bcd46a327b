package app.model;

/**
 * Kind of an alarm: a clock alarm rings at a time of day (optionally on weekdays), a timer counts
 * down from its start.
 */
public enum AlarmType {
    Clock,
    Timer
}

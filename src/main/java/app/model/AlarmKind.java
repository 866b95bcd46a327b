package app.model;

/**
 * How a sound is played: once, or looped until stopped.
 */
public enum AlarmKind {
    Single,
    Infinite
}

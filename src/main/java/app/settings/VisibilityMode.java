package app.settings;

/**
 * How the upcoming-alarm notification is shown; the ordinal is the value of the preference
 * pref_key_notifications (0 show, 1 off, 2 hidden at minimum priority).
 */
public enum VisibilityMode {
    Show,
    Off,
    Hide
}

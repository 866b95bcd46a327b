package app.interfaces;

/**
 * Requests from the alarm's settings to the editor that holds the alarm.
 */
public interface SettingsActionListener {
    void onSaveRequested();

    void onReleaseRequested();
}

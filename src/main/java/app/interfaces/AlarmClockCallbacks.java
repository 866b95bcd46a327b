package app.interfaces;

import app.model.AlarmEvent;

/**
 * Feedback from the editor's controls (AlarmClock, WeekDayPicker) to their fragment.
 */
public interface AlarmClockCallbacks {
    /**
     * An event whose feedback sound the host plays.
     */
    void onStateChanged(AlarmEvent alarmState, boolean waitToSend);

    /**
     * May be called off the UI thread.
     */
    void setButtonsEnabled(boolean enabled);
}

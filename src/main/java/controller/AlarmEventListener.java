package controller;

import com.briritor.wakemeapp.alarm.AlarmSettings;

/**
 * Events of a ringing alarm, reported by the klaxon.
 */
public interface AlarmEventListener {
    void onAlarmStarted(AlarmSettings settings);
    void onAlarmBuffering(AlarmSettings settings);
    void onAlarmError(AlarmSettings settings);
    void onAlarmSourceFailed(AlarmSettings settings);
    void onRadioStatus(String status);
}

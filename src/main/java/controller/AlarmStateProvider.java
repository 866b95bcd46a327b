package controller;

import app.alarm.AlarmState;

/**
 * The alarm screen as the klaxon sees it: while an alarm waits for the screen's acknowledgement,
 * the klaxon takes over the state the screen reports.
 */
public interface AlarmStateProvider {
    AlarmState getAlarmState();
}

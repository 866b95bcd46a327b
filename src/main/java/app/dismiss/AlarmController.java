package app.dismiss;

import app.alarm.AlarmState;
import app.model.AlarmEvent;

/**
 * The side of the alarm screen that acts on the dismiss view's decisions (AlarmDismissView calls
 * it): the swipes are the two actions, left snoozes and right turns the alarm off.
 */
public interface AlarmController {
    void onSwipeLeft();
    void onSwipeRight();
    boolean isLockedOut();
    void setAlarmState(AlarmState state);
    void notifyEvent(boolean vibrate, AlarmEvent event);
}

/*
 * Plain data holder that pairs an alarm state with a message and an enabled flag.
 */
package alarm.klaxon;

import app.alarm.AlarmState;

public class PlaybackState {
    public AlarmState state;
    public String message;
    public boolean enabled;
}

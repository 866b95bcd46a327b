package app.alarm;

/**
 * State of a ringing alarm, shared by the klaxons, the alarm activity and the dismiss view.
 * PendingActivityAck: started but not yet seen by the activity.
 */
public enum AlarmState {
    None,
    PendingActivityAck,
    Triggered,
    Buffering,
    Error,
    Started,
    Stopped
}

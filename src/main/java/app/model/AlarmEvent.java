package app.model;

/**
 * User-facing alarm events, each with its own feedback sound (see AlarmSoundPlayer). None means no
 * event is to be sent.
 */
public enum AlarmEvent {
    None,

    AlarmActivated,
    AlarmDeactivated,
    AlarmAdded,
    AlarmDeleted,

    EnterEditMode,
    LeaveEditMode,

    Blob,
    Press,
    Release
}

package model;

/**
 * Ringer mode to leave the device in after an alarm: as it was before, silent (Off) or normal (On).
 */
public enum RingerModeOption {
    AsBefore,
    Off,
    On
}

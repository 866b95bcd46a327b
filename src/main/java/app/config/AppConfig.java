package app.config;

import app.settings.SchedulerState;

/**
 * Process-wide application state (mutable statics, no synchronization).
 */
public abstract class AppConfig {
    public static Edition edition = Edition.Initializing;
    public static SchedulerState schedulerState = SchedulerState.Idle;
}

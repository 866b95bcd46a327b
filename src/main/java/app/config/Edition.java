package app.config;

/**
 * Edition of the app. Initializing until the billing check has answered.
 */
public enum Edition {
    Initializing,
    Free,
    Pro
}

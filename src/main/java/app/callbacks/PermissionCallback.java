package app.callbacks;

/**
 * Told when the user dismisses a permission dialog with "ignore".
 */
public interface PermissionCallback {

    void onIgnored();
}

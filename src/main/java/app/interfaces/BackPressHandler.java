package app.interfaces;

/**
 * A fragment the host forwards its back key and its one-second clock tick to.
 */
public interface BackPressHandler {
    void onTimeChanged(long time);

    /**
     * Returns true when the fragment consumed the back press.
     */
    default boolean onBackPressed() {
        return false;
    }
}

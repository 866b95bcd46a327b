package app.player;

/**
 * Callbacks of an {@link AlarmPlayer}.
 */
public interface AlarmPlayerListener {
    void onPrepared(AlarmPlayer player);
    boolean onError(AlarmPlayer player);
}

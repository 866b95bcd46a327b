package app.radio;

/**
 * Reads a radio station's status beside the player that plays its stream.
 */
public interface RadioStream {
    void setListener(RadioStreamListener listener);
    void start();
    void stop();
}

package app.radio;

/**
 * Status of the station beside the player: status text, and the end of the status stream.
 */
public interface RadioStreamListener {
    void onStreamStatus(String status, int state);
    void onRadioStopped();
}

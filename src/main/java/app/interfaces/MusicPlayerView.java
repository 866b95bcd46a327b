package app.interfaces;

/**
 * The now-playing view that the music host updates; calls may come from any thread.
 */
public interface MusicPlayerView {
    void setVolumeProgress(int value);

    void setMetadata(String value);
}

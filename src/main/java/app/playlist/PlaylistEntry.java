package app.playlist;

/**
 * One entry of a playlist: the stream it points at.
 */
public class PlaylistEntry {
    public final String url;

    public PlaylistEntry(String url) {
        this.url = url;
    }
}

package app.playlist;

/**
 * .m3u: every line that is neither empty nor a # comment is an entry.
 */
public class M3uParser extends PlaylistParser {

    public M3uParser(Listener listener) {
        super(listener);
    }

    @Override
    protected Playlist parseText(String text) {
        Playlist playlist = new Playlist();
        for (String line : text.split("\\r?\\n|\\r")) {
            line = line.trim();
            if (line.length() > 0 && !line.startsWith("#")) {
                playlist.addEntry(new PlaylistEntry(line));
            }
        }
        return playlist;
    }
}

/*
 * Reads .pls text line by line, taking the value of each key that begins with "file" in any case.
 */
package app.playlist;

/**
 * .pls: the FileN= lines are the entries.
 */
public class PlsParser extends PlaylistParser {

    public PlsParser(Listener listener) {
        super(listener);
    }

    @Override
    protected Playlist parseText(String text) {
        Playlist playlist = new Playlist();
        for (String line : text.split("\\r?\\n|\\r")) {
            line = line.trim();
            int eq = line.indexOf('=');
            // eq > 0 skips lines without '=' or starting with it; "File1=x" gives "x", while
            // "Title1=x" is skipped.
            if (eq > 0 && line.substring(0, eq).trim().toLowerCase().startsWith("file")) {
                String url = line.substring(eq + 1).trim();
                // A file key with an empty value adds nothing.
                if (url.length() > 0) {
                    playlist.addEntry(new PlaylistEntry(url));
                }
            }
        }
        return playlist;
    }
}

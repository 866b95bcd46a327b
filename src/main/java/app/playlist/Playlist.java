package app.playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a parsed playlist, in file order.
 */
public class Playlist {
    private final List<PlaylistEntry> entries = new ArrayList<>();

    public void addEntry(PlaylistEntry entry) {
        entries.add(entry);
    }

    public int getSize() {
        return entries.size();
    }

    public PlaylistEntry getEntry(int index) {
        return entries.get(index);
    }
}

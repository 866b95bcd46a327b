/*
 * Extracts stream addresses from .asx text by regex alone, ignoring everything outside ref
 * elements.
 */
package app.playlist;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * .asx: the href of every &lt;ref&gt; element is an entry.
 */
public class AsxParser extends PlaylistParser {

    /**
     * Matches in any case and needs whitespace after "ref"; the captured value stops at the first
     * quote of either kind.
     */
    private static final Pattern REF = Pattern.compile(
            "<ref\\s+[^>]*href\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    public AsxParser(Listener listener) {
        super(listener);
    }

    @Override
    protected Playlist parseText(String text) {
        Playlist playlist = new Playlist();
        Matcher matcher = REF.matcher(text);
        while (matcher.find()) {
            // For example "a?x=1&amp;y=2" becomes "a?x=1&y=2".
            playlist.addEntry(new PlaylistEntry(matcher.group(1).trim().replace("&amp;", "&")));
        }
        return playlist;
    }
}

/*
 * Feeds literal playlist text to the M3U, PLS and ASX parsers and compares the extracted entry
 * URLs in order, so each test pins which lines or tags count as entries and how their URLs are
 * cleaned.
 */
package app.playlist;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The entry rules of the three playlist formats a radio alarm may point at. The .m3u
 * download path itself is covered by AlarmServiceTest.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistParserTest {

    /**
     * Collects entry URLs in playlist order, so the assertions also check order.
     */
    private static List<String> urls(Playlist playlist) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < playlist.getSize(); i++) {
            urls.add(playlist.getEntry(i).url);
        }
        return urls;
    }

    @Test
    public void m3uSkipsBlankLinesAndCommentsAndTrimsEntries() {
        // CRLF line ends, a leading empty line, a whitespace-only line and the #EXTM3U and #EXTINF
        // lines are all skipped; padding is trimmed, and the last line counts without a trailing
        // newline.
        String text = "\r\n#EXTM3U\r\n   \r\n#EXTINF:-1,One\r\n  http://127.0.0.1/one  \r\n\r\nhttp://127.0.0.1/two";
        assertEquals(List.of("http://127.0.0.1/one", "http://127.0.0.1/two"),
                urls(new M3uParser(null).parseText(text)));
    }

    @Test
    public void plsTakesOnlyFileLinesAndKeepsEqualsSignsInTheUrl() {
        // Only FileN keys give entries: the key matches in any case with spaces around '=', the
        // value keeps its own '=' signs, and the empty File3 yields nothing.
        String text = "[playlist]\nNumberOfEntries=2\nFile1=http://127.0.0.1/a?x=1&y=2\nTitle1=A\n"
                + "Length1=-1\nfile2 = http://127.0.0.1/b\nFile3=\nVersion=2\n";
        assertEquals(List.of("http://127.0.0.1/a?x=1&y=2", "http://127.0.0.1/b"),
                urls(new PlsParser(null).parseText(text)));
    }

    @Test
    public void asxTakesEveryRefHrefInAnyCaseOrQuoteAndDecodesAmpersands() {
        // Both ref tags count whatever the tag case or quote style, &amp; becomes &, and a
        // moreinfo href is not an entry.
        String text = "<asx version=\"3.0\"><title>Radio</title>\n"
                + "<entry><ref href=\"http://127.0.0.1/a?x=1&amp;y=2\" /></entry>\n"
                + "<ENTRY><REF HREF='http://127.0.0.1/b'/></ENTRY>\n"
                + "<entry><moreinfo href=\"http://127.0.0.1/info\"/></entry></asx>";
        assertEquals(List.of("http://127.0.0.1/a?x=1&y=2", "http://127.0.0.1/b"),
                urls(new AsxParser(null).parseText(text)));
    }
}

package app.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How the ExoPlayer-backed alarm player (pref_key_use_fallback_player) picks its source by URL:
 * HLS, playlist or direct stream. Streams are served from 127.0.0.1 by a server started here.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamPlayerTest {

    private HttpServer server;
    private StreamPlayer player;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        if (player != null) {
            player.release();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the given files; any other path is 404. */
    private String serve(Map<String, String> files) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            String body = files.get(path);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Prepares the given URL as the alarm klaxon does and records the player's callbacks. */
    private void prepare(String url) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        player = new StreamPlayer(context);
        player.setListener(new AlarmPlayerListener() {
            @Override public void onPrepared(AlarmPlayer p) { events.add("prepared"); }
            @Override public boolean onError(AlarmPlayer p) { events.add("error"); return false; }
        });
        player.setDataSource(context, Uri.parse(url));
        player.prepareAsync();
    }

    /** Runs the main looper and the wall clock until the condition holds (10 s at most). */
    private static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** An .m3u8 URL is an HLS stream (not an .m3u playlist, not a plain file): its segments are fetched. */
    @Test
    public void m3u8UrlIsPlayedAsHls() throws Exception {
        String base = serve(Map.of("/live.m3u8", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
                + "#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\nseg0.ts\n#EXT-X-ENDLIST\n"));

        prepare(base + "/live.m3u8");

        assertTrue(runUntil(() -> requests.contains("/seg0.ts")));
    }
}

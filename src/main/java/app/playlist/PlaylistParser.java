/*
 * Base of the playlist parsers. parse downloads the text through load, the subclass's parseText
 * turns it into a Playlist, and the outcome returns through the Listener on the handler chosen at
 * construction. A failed load or parse is reported as onParseError.
 */
package app.playlist;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import alarm.klaxon.AsyncRunner;

/**
 * Loads a playlist file off the calling thread and reports the parsed playlist, or the failure,
 * back on the calling thread's looper.
 */
public abstract class PlaylistParser {

    public interface Listener {
        void onPlaylistParsed(Playlist playlist);
        void onParseError();
    }

    private final Listener listener;
    private final Handler handler;

    protected PlaylistParser(Listener listener) {
        this.listener = listener;
        Looper looper = Looper.myLooper();
        // A thread without a looper falls back to the main looper, so callbacks still arrive on a
        // looper thread.
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * Reads the playlist's text and returns its entries.
     */
    protected abstract Playlist parseText(String text);

    public void parse(final String url) {
        AsyncRunner.post(new Runnable() {
            @Override
            public void run() {
                Playlist playlist = null;
                try {
                    // An exception from the connection, the read or parseText becomes a null
                    // result; a playlist with no entries still counts as parsed.
                    playlist = parseText(load(url));
                } catch (Exception e) {
                    playlist = null;
                }
                final Playlist result = playlist;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            listener.onParseError();
                        } else {
                            listener.onPlaylistParsed(result);
                        }
                    }
                });
            }
        });
    }

    private static String load(String url) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        // Connect and read each time out after 15 s, which ends in onParseError.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Each chunk is read first and written only while fewer than 65536 bytes are held, so
            // a long body yields between 65536 and 65536 + 4095 bytes; sixteen full 4096-byte
            // chunks stop it at exactly 65536.
            int read;
            // Playlist files are small; a stream served under a playlist name is cut off.
            while ((read = in.read(buffer)) > 0 && out.size() < 65536) {
                out.write(buffer, 0, read);
            }
            // Bytes are decoded as UTF-8 whatever the server declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}

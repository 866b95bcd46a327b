/*
 * Polls a station's status feed on a daemon worker thread and delivers each status, and the final
 * stop, on the main thread. start launches the worker only for an http or https feed. The worker
 * reads, sleeps refreshSeconds and repeats while running, then posts stop. The volatile running
 * flag, shared by both threads, makes a repeated start or stop return at once.
 */
package app.radio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads the status feed of a radio station (the feed url stored with a Radiostream sound source)
 * beside the player: the feed's first line of text is reported as the station status, again every
 * refreshSeconds (0: once). When it ends, the listener hears onRadioStopped.
 */
public class RadioStreamPlayer implements RadioStream {

    public static final int STATE_STATUS = 1;

    private final String feed;
    private final int refreshSeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RadioStreamListener listener;
    private Thread worker;
    private volatile boolean running;

    public RadioStreamPlayer(Context context, String feed, int refreshSeconds) {
        this.feed = feed;
        this.refreshSeconds = refreshSeconds;
    }

    @Override
    public void setListener(RadioStreamListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        // running is set before the feed check, so without a readable feed the player still counts
        // as started and a later stop still calls onRadioStopped.
        running = true;

        // Only a feed url can be read; a plain station name has no status.
        if (feed == null || !(feed.startsWith("http://") || feed.startsWith("https://"))) {
            return;
        }

        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                do {
                    final String status = readStatus();
                    // The posted Runnable checks running again because stop can come between the
                    // post and its delivery.
                    if (status != null && running) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (running && listener != null) {
                                    listener.onStreamStatus(status, STATE_STATUS);
                                }
                            }
                        });
                    }
                    // With refreshSeconds 0 or less the feed is read once; with 30 the worker
                    // sleeps 30000 ms between reads.
                    if (refreshSeconds <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(refreshSeconds * 1000L);
                    } catch (InterruptedException e) {
                        // stop interrupts this sleep, so the loop ends without waiting out the
                        // interval.
                        break;
                    }
                } while (running);

                // A loop that ends on its own, as after a one-time read, calls stop on the main
                // thread so the listener hears onRadioStopped. After an explicit stop, running is
                // already false and this does nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (running) {
                            stop();
                        }
                    }
                });
            }
        }, "RadioStreamStatus");
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Ends the status feed; a running feed reports onRadioStopped once.
     */
    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;

        if (worker != null) {
            worker.interrupt();
            // Clearing the reference lets a later start create a new worker.
            worker = null;
        }

        if (listener != null) {
            listener.onRadioStopped();
        }
    }

    private String readStatus() {
        try {
            URLConnection connection = new URL(feed).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Tags are stripped line by line and the first line with text left wins:
                    // "<b>Song - Artist</b>" gives "Song - Artist", cut to 200 characters.
                    String text = line.replaceAll("<[^>]*>", "").trim();
                    if (text.length() > 0) {
                        return text.length() > 200 ? text.substring(0, 200) : text;
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // no status this time
        }
        // Null when the feed fails, times out after 10 s or holds only blank lines.
        return null;
    }
}

package app.player;

import a1.h0_2;
import a1.t_2;

import app.alarm.AlarmPlayer;
import app.alarm.AlarmPlayerListener;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;

import androidx.media3.common.Metadata;
import androidx.media3.common.n_2;
import androidx.media3.common.o_2;
import androidx.media3.common.p_2;
import androidx.media3.common.y_2;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import e1.j_2;

import app.playlist.AsxParser;
import app.playlist.M3uParser;
import app.playlist.PlsParser;
import app.playlist.Playlist;
import app.playlist.PlaylistEntry;
import app.playlist.PlaylistParser;

import j0.m0_2;

import java.io.IOException;
import java.util.List;

import m0.r0_2;

import o0.k_2;
import o0.l_2;
import o0.q_2;

import q0.x_2;

import app.util.StringUtils;

/**
 * Playlist URLs (.m3u, .pls, .asx) are parsed first and only their first entry is played. A
 * prepare() or start() that arrives before the source is known just records the state.
 */
public class StreamPlayer implements AlarmPlayer, p_2.d_2, PlaylistParser.Listener {

    // Playback states and content types as reported by the media library.
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;
    private static final int CONTENT_TYPE_HLS = 2;
    private static final int CONTENT_TYPE_OTHER = 4;

    private final Context context;
    private final Handler handler;
    private final j_2 trackSelector;
    private t_2 mediaSource;
    private o0.f_2.a_2 mediaSourceFactory;
    private int playbackState;
    private x_2 player;
    private AlarmPlayerListener listener;
    private PlayerState state = PlayerState.Stopped;
    private SourceState sourceState = SourceState.Pending;

    /**
     * -1 means no volume is pending; a stored value is applied on the next transition into
     * STATE_READY.
     */
    private float pendingVolume = -1;

    /**
     * Stays null until setWakeMode is called, and updateWakeLock does nothing until then.
     */
    private PowerManager.WakeLock wakeLock = null;

    public StreamPlayer(Context context) {
        this.context = context;
        this.handler = new Handler();
        this.trackSelector = new j_2.b_2(context).a();
        this.mediaSourceFactory = createDataSourceFactory(trackSelector);
        this.player = new x_2.b_2(context).e();
        this.player.u(this);
        this.player.d(false);
    }

    private o0.f_2.a_2 createDataSourceFactory(j_2 trackSelector) {
        return new k_2.a_2(context, createHttpDataSourceFactory(trackSelector));
    }

    private q_2 createHttpDataSourceFactory(j_2 trackSelector) {
        return new l_2.b_2().c(r0_2.l0(context, "org.example.alarmradio"));
    }

    /**
     * A non-empty extension wins over the last path segment, so "m3u8" is checked as ".m3u8". An
     * empty result or any exception falls back to CONTENT_TYPE_OTHER.
     */
    private t_2 createMediaSource(Uri uri, String extension) {
        int type;
        try {
            String last;

            if (!StringUtils.isNullOrEmpty(extension)) {
                last = "." + extension;
            } else {
                last = uri.getLastPathSegment();
            }
            if (!StringUtils.isNullOrEmpty(last)) {
                type = r0_2.o0(last);
            } else {
                type = CONTENT_TYPE_OTHER;
            }

        } catch (Exception e) {
            type = CONTENT_TYPE_OTHER;
        }

        switch (type) {
            case CONTENT_TYPE_HLS:
                HlsMediaSource.Factory mediaSourceFactory = new HlsMediaSource.Factory(this.mediaSourceFactory);
                return mediaSourceFactory.a(androidx.media3.common.j_2.c(uri));
            case CONTENT_TYPE_OTHER:
                return new h0_2.b_2(this.mediaSourceFactory).b(androidx.media3.common.j_2.c(uri));
            // Any other type throws here. onPlaylistParsed reports this through onError, while
            // setDataSource lets it propagate.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private void resetPlayer() {
        player.d(false);
        player.k(mediaSource);

    }

    private void loadMediaSource(String source) {
        String url = UrlUtils.ensureScheme(source);
        Uri uri = Uri.parse(url);

        mediaSource = createMediaSource(uri, "");
    }

    @Override
    public void B(int repeatMode) {
        m0_2.o(this, repeatMode);
    }

    /**
     * Acts only when the state changes, so repeated reports of the same state are ignored.
     */
    @Override
    public void C(boolean playWhenReady, int playbackState) {
        if (this.playbackState != playbackState) {
            if (this.listener != null) {
                // onPrepared fires only on reaching ready while not set to play, which is the
                // prepare() path rather than start(). The pending volume is applied first.
                if (playbackState == STATE_READY) {
                    if (!playWhenReady) {
                        if (pendingVolume > -1) {
                            player.c(pendingVolume);
                        }

                        listener.onPrepared(this);
                    }
                }
            }
            // Only a started stream that ends while still set to play gets player.z(0). A stopped
            // or preparing player is left as it is.
            if (state == PlayerState.Started) {
                if (playbackState == STATE_ENDED) {
                    if (playWhenReady) {
                        player.z(0);
                    }
                }
            }
        }
        // Stored after the checks so the comparison above always sees the previous state.
        this.playbackState = playbackState;
    }

    @Override
    public void D(boolean isLoading) {
    }

    @Override
    public void E(int timelineChangeReason) {
        m0_2.q(this, timelineChangeReason);
    }

    @Override
    public void F(androidx.media3.common.k_2 playbackParameters) {
        m0_2.k(this, playbackParameters);
    }

    /**
     * Parse errors that arrive after stop() or reset() are dropped.
     */
    @Override
    public void onParseError() {
        if (state == PlayerState.Stopped) {
            return;
        }
        if (this.listener != null) {
            listener.onError(this);
        }
    }

    @Override
    public void H(boolean isPlaying) {
        m0_2.h(this, isPlaying);
    }

    @Override
    public void I() {
        m0_2.s(this);
    }

    /**
     * Always false until the player has reported STATE_READY.
     */
    @Override
    public boolean isPlaying() {
        if (playbackState == STATE_READY) {
            return player.h();
        }
        return false;
    }

    @Override
    public void L(androidx.media3.common.x_2 trackSelectionParameters) {
        m0_2.w(this, trackSelectionParameters);
    }

    @Override
    public void M(p_2 player, p_2.c_2 events) {
        m0_2.g(this, player, events);
    }

    @Override
    public void prepare() {
        state = PlayerState.Preparing;

        // onPlaylistParsed calls resetPlayer later if the state is still Preparing.
        if (sourceState == SourceState.Pending) {
            // Just set state, but do not reset player, as media source is not set.
            return;
        }

        resetPlayer();
    }

    @Override
    public void O(androidx.media3.common.f_2 playerError) {
        m0_2.e(this, playerError);
    }

    /**
     * Replaces the wake lock with one created from the given flags; it is held again if the old one was held.
     *
     * @param context Context.
     * @param flags   {@link PowerManager} wake lock flags.
     */
    @Override
    public void setWakeMode(Context context, int flags) {
        boolean isHeld = false;

        if (this.wakeLock != null) {
            if (this.wakeLock.isHeld()) {
                isHeld = true;
                // The old lock is released before being dropped so it cannot stay held.
                this.wakeLock.release();
            }

            this.wakeLock = null;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Every lock gets ON_AFTER_RELEASE added and uses the class name as its tag.
        this.wakeLock = powerManager.newWakeLock(flags | PowerManager.ON_AFTER_RELEASE, StreamPlayer.class.getName());
        // Not reference counted, so one release undoes any number of acquires.
        this.wakeLock.setReferenceCounted(false);

        if (isHeld) {
            this.wakeLock.acquire();
        }
    }

    @Override
    public void Q(androidx.media3.common.j_2 mediaItem,int i) {
        m0_2.j(this, mediaItem, i);
    }

    @Override
    public void R(float volume) {
        m0_2.y(this, volume);
    }

    @Override
    public void S(n_2 error) {
        m0_2.p(this, error);
    }

    @Override
    public void onPlaylistParsed(Playlist timeline) {
        // A null or empty playlist is ignored without an error, and the source stays Pending.
        if (timeline != null) {
            if (timeline.getSize() == 0) {
                return;
            }
            // Results are ignored after stop() or reset().
            if (state != PlayerState.Stopped) {


                PlaylistEntry window = timeline.getEntry(0);

                try {
                    loadMediaSource(window.url);
                } catch (Exception e) {
                    if (this.listener != null) {
                        listener.onError(this);
                    }
                }

                sourceState = SourceState.Done;

                // Completes a prepare() that was requested before the playlist was known.
                if (state == PlayerState.Preparing) {
                    resetPlayer();
                }
            }
        }
    }

    @Override
    public void U(int shuffleModeEnabled) {
        m0_2.n(this, shuffleModeEnabled);
    }

    @Override
    public void V(boolean playWhenReady, int reason) {
        m0_2.m(this, playWhenReady, reason);
    }

    @Override
    public void W(androidx.media3.common.b_2 audioAttributes) {
        m0_2.a(this, audioAttributes);
    }

    @Override
    public void setAssetDataSource(Context context, String assetUri) throws IOException {
        Uri uri = Uri.parse(String.format("asset:///%s", assetUri));

        setDataSource(context, uri);
    }

    @Override
    public void setAudioPurpose(int purpose) {
        // Purpose 4 plays with alarm usage (4), anything else with media usage (1).
        int usage = purpose != 4 ? 1 : 4;
        androidx.media3.common.b_2 attribute = new androidx.media3.common.b_2.e_2()
                .f(usage)
                .a();

        player.o(attribute, false);
    }

    @Override
    public void release() {
        state = PlayerState.Stopped;
        player.a();
        updateWakeLock(false);
    }

    @Override
    public void setListener(AlarmPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void reset() {
        state = PlayerState.Stopped;
    }

    @Override
    public void b0(androidx.media3.common.t_2 timeline, int reason) {
        m0_2.v(this, timeline, reason);
    }

    @Override
    public void setVolume(float volume) {
        if (playbackState == STATE_READY) {
            player.c(volume);
        } else {
            pendingVolume = volume;
        }
    }

    @Override
    public void d(boolean shuffleModeEnabled) {
        m0_2.t(this, shuffleModeEnabled);
    }

    @Override
    public void d0(n_2 error) {
        if (this.listener != null) {
            listener.onError(this);
        }
    }

    @Override
    public void e0(int reason, int newIndex) {
        m0_2.u(this, reason, newIndex);
    }

    @Override
    public void f0(p_2.b_2 availableCommands) {
        m0_2.b(this, availableCommands);
    }

    @Override
    public void g0(p_2.e_2 oldPosition, p_2.e_2 newPosition, int reason) {
        m0_2.r(this, oldPosition, newPosition, reason);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException();
        }
        String url = uri.toString();

        PlaylistParser parser;

        if (url.matches(".*\\.m3u")) {
            parser = new M3uParser(this);
        } else if (url.matches(".*\\.pls")) {
            parser = new PlsParser(this);
        } else if (url.matches(".*\\.asx")) {
            parser = new AsxParser(this);
        } else {
            loadMediaSource(url);
            // Direct sources are ready at once; playlist sources stay Pending until parsed.
            sourceState = SourceState.Done;
            return;
        }
        parser.parse(url);
    }

    @Override
    public void l(Metadata metadata) {
        m0_2.l(this, metadata);
    }

    @Override
    public void m(List cues) {
        m0_2.c(this, cues);
    }

    @Override
    public void m0(int state, boolean playWhenReady) {
        m0_2.f(this, state, playWhenReady);
    }

    @Override
    public void n0(boolean isPlayingAd) {
        m0_2.i(this, isPlayingAd);
    }

    /**
     * Acquires or releases the wake lock, if one was set up.
     *
     * @param enabled Whether the wake lock should be held.
     */
    protected void updateWakeLock(boolean enabled) {
        if (this.wakeLock != null) {
            if (enabled) {
                // The isHeld checks make repeated calls harmless.
                if (!this.wakeLock.isHeld()) {
                    this.wakeLock.acquire();
                }
            } else {
                if (this.wakeLock.isHeld()) {
                    this.wakeLock.release();
                }
            }
        }
    }

    @Override
    public void r(y_2 point) {
        m0_2.x(this, point);
    }

    @Override
    public void start() {
        state = PlayerState.Started;
        if (sourceState == SourceState.Pending) {
            // Just set state, but do not play, as media source is not set.
            return;
        }
        player.d(true);
        // The lock is held only once playback is requested with a known source.
        updateWakeLock(true);
    }

    @Override
    public void stop() {
        state = PlayerState.Stopped;
        player.d(false);
        // The wake lock is released before the player is stopped.
        updateWakeLock(false);
        player.stop();
    }

    @Override
    public void v(o_2 videoSize) {

    }

    @Override
    public void z(l0.d_2 cueGroup) {
        m0_2.d(this, cueGroup);
    }

    /**
     * Requested lifecycle, kept separately from the player's own playback state.
     */
    private enum PlayerState {
        Preparing,
        Started,
        Stopped,
    }

    /**
     * Pending while a playlist is still being resolved.
     */
    private enum SourceState {
        Pending,
        Done,
    }
}

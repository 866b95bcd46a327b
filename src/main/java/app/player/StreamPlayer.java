/*
 * Adapts ExoPlayer to the AlarmPlayer interface so an alarm can play a stream, a local file or an
 * app asset. setDataSource builds the media source at once for a direct URL; for a playlist URL it
 * hands the work to a parser, whose onPlaylistParsed or onParseError callback finishes the job.
 * prepareAsync and start record the requested PlayerState and only touch ExoPlayer once
 * sourceState is Done. ExoPlayer's state callbacks then apply a deferred volume, report onPrepared
 * and restart an ended stream. setWakeMode and updateWakeLock keep a wake lock held while playback
 * is started.
 */
package app.player;

import static androidx.media3.common.C.CONTENT_TYPE_HLS;
import static androidx.media3.common.C.CONTENT_TYPE_OTHER;
import static androidx.media3.common.Player.STATE_ENDED;
import static androidx.media3.common.Player.STATE_READY;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import app.playlist.AsxParser;
import app.playlist.M3uParser;
import app.playlist.PlsParser;
import app.playlist.Playlist;
import app.playlist.PlaylistEntry;
import app.playlist.PlaylistParser;

import java.io.IOException;
import java.util.List;

import app.util.StringUtils;

/**
 * Playlist URLs (.m3u, .pls, .asx) are parsed first and only their first entry is played. A
 * prepareAsync() or start() that arrives before the source is known just records the state.
 */
public class StreamPlayer implements AlarmPlayer, Player.Listener, PlaylistParser.Listener {

    private final Context context;
    private final Handler handler;
    /**
     * Built once with defaults and handed down the data source factory chain.
     */
    private final DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Built by loadMediaSource and read by preparePlayer; it stays null until a source has loaded.
     */
    private MediaSource mediaSource;
    private DataSource.Factory dataSourceFactory;
    /**
     * Last ExoPlayer state seen in onPlayerStateChanged. It starts at 0, which is not STATE_READY,
     * so isPlaying and setVolume treat a new player as not ready.
     */
    private int playbackState;
    private ExoPlayer player;
    private AlarmPlayerListener listener;
    /**
     * What the caller last asked for. It is kept apart from ExoPlayer's own state and decides
     * whether late parser callbacks still act.
     */
    private PlayerState state = PlayerState.Stopped;
    /**
     * Becomes Done only after loadMediaSource succeeds; prepareAsync and start defer their
     * ExoPlayer calls while it is Pending.
     */
    private SourceState sourceState = SourceState.Pending;

    /**
     * -1 means nothing is pending. Any value above -1, including 0 for silence, is applied on the
     * next move to ready.
     */
    private float pendingVolume = -1;

    /**
     * Stays null until setWakeMode is called; until then updateWakeLock does nothing.
     */
    private PowerManager.WakeLock wakeLock = null;

    public StreamPlayer(Context context) {
        this.context = context;
        this.handler = new Handler();
        this.trackSelectorParameters = new DefaultTrackSelector.Parameters.Builder(context).build();
        this.dataSourceFactory = createDataSourceFactory(trackSelectorParameters);
        this.player = new ExoPlayer.Builder(context).build();
        this.player.addListener(this);
        // Starts paused so that preparing never begins playback; only start() sets play-when-ready
        // to true.
        this.player.setPlayWhenReady(false);
    }

    private DataSource.Factory createDataSourceFactory(DefaultTrackSelector.Parameters trackSelectorParameters) {
        return new DefaultDataSource.Factory(context, createHttpDataSourceFactory(trackSelectorParameters));
    }

    private DefaultHttpDataSource.Factory createHttpDataSourceFactory(DefaultTrackSelector.Parameters trackSelectorParameters) {
        return new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, "org.example.alarmradio"));
    }

    /**
     * Chooses the source kind from the extension if one is given, else from the last path segment.
     * For example, ".../live.m3u8" infers HLS and gives an HlsMediaSource, while "stream.mp3"
     * infers OTHER and gives a progressive source.
     */
    private MediaSource createMediaSource(Uri uri, String extension) {
        int type;
        try {
            String last;

            if (!StringUtils.isNullOrEmpty(extension)) {
                last = "." + extension;
            } else {
                last = uri.getLastPathSegment();
            }
            if (!StringUtils.isNullOrEmpty(last)) {
                type = Util.inferContentType(last);
            } else {
                type = CONTENT_TYPE_OTHER;
            }

        } catch (Exception e) {
            // Any failure while inferring the type falls back to a progressive source instead of
            // failing.
            type = CONTENT_TYPE_OTHER;
        }

        switch (type) {
            case CONTENT_TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case CONTENT_TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            default: {
                // A path ending in ".mpd" infers DASH and lands here. The exception leaves
                // setDataSource to its caller, but onPlaylistParsed catches it and reports
                // onError.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private void preparePlayer() {
        // Play-when-ready is cleared so that reaching ready goes through the onPrepared branch in
        // onPlayerStateChanged.
        player.setPlayWhenReady(false);
        player.prepare(mediaSource);

    }

    private void loadMediaSource(String source) {
        String url = UrlUtils.ensureScheme(source);
        Uri uri = Uri.parse(url);

        // An empty extension makes createMediaSource infer the type from the URI's last path
        // segment.
        mediaSource = createMediaSource(uri, "");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Repeated callbacks with an unchanged state do nothing. For example, after onPrepared the
        // listener's start() keeps the player at READY, so neither onPrepared nor the volume step
        // runs again.
        if (this.playbackState != playbackState) {
            // A volume set while not ready is applied once on the next move to ready, before
            // onPrepared.
            if (playbackState == STATE_READY && pendingVolume > -1) {
                player.setVolume(pendingVolume);
                pendingVolume = -1;
            }
            if (this.listener != null) {
                // onPrepared fires only on reaching ready while not set to play, which is the
                // prepareAsync() path rather than start().
                if (playbackState == STATE_READY) {
                    if (!playWhenReady) {
                        // Stored before the callback, which starts playback and asks isPlaying().
                        this.playbackState = playbackState;
                        listener.onPrepared(this);
                    }
                }
            }
            // Only a started stream that ends while still set to play gets player.seekTo(0). A stopped
            // or preparing player is left as it is.
            if (state == PlayerState.Started) {
                if (playbackState == STATE_ENDED) {
                    if (playWhenReady) {
                        player.seekTo(0);
                    }
                }
            }
        }
        // Stored after the checks (and before onPrepared) so the comparison above always sees the previous state.
        this.playbackState = playbackState;
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onParseError() {
        // A parse that finishes after stop, reset or release is dropped without notifying the
        // listener.
        if (state == PlayerState.Stopped) {
            return;
        }
        if (this.listener != null) {
            listener.onError(this);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public boolean isPlaying() {
        // During BUFFERING this returns false even when playback is requested, because only READY
        // defers to ExoPlayer.
        if (playbackState == STATE_READY) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void prepareAsync() {
        state = PlayerState.Preparing;

        // onPlaylistParsed calls preparePlayer later if the state is still Preparing.
        if (sourceState == SourceState.Pending) {
            // Just set state, but do not reset player, as media source is not set.
            return;
        }

        // When the source is already Done, a repeated call prepares ExoPlayer again with the same
        // media source.
        preparePlayer();
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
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
                this.wakeLock.release();
            }

            this.wakeLock = null;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE is always added to the caller's flags. The class name serves as the
        // lock's tag.
        this.wakeLock = powerManager.newWakeLock(flags | PowerManager.ON_AFTER_RELEASE, StreamPlayer.class.getName());
        // Without reference counting, one release undoes any number of acquires, which matches
        // updateWakeLock's held/not-held toggling.
        this.wakeLock.setReferenceCounted(false);

        if (isHeld) {
            this.wakeLock.acquire();
        }
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem,int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlaylistParsed(Playlist playlist) {
        // A null playlist is ignored, and the source stays Pending. An empty one has nothing to
        // play, so it is reported like a parse error.
        if (playlist != null) {
            if (playlist.getSize() == 0) {
                onParseError();
                return;
            }
            // A playlist parsed after stop or reset is ignored and leaves sourceState Pending.
            if (state != PlayerState.Stopped) {


                // Only the first entry is played; later entries are never read.
                PlaylistEntry entry = playlist.getEntry(0);

                try {
                    loadMediaSource(entry.url);
                } catch (Exception e) {
                    if (this.listener != null) {
                        listener.onError(this);
                    }
                    // No source to play: the player is not prepared with a stale one.
                    return;
                }

                // Set only after a successful load, so a failed entry leaves start and
                // prepareAsync deferring.
                sourceState = SourceState.Done;

                // Completes a prepareAsync() that was requested before the playlist was known.
                if (state == PlayerState.Preparing) {
                    preparePlayer();
                }
            }
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void setAssetDataSource(Context context, String assetName) throws IOException {
        Uri uri = Uri.parse(String.format("asset:///%s", assetName));

        setDataSource(context, uri);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        // The alarm stream plays with alarm usage, any other stream with media usage.
        int usage = streamType != AudioManager.STREAM_ALARM ? C.USAGE_MEDIA : C.USAGE_ALARM;
        AudioAttributes attribute = new AudioAttributes.Builder()
                .setUsage(usage)
                .build();

        // Passing false means ExoPlayer does not request or react to audio focus for this player.
        player.setAudioAttributes(attribute, false);
    }

    @Override
    public void release() {
        // Setting Stopped first makes any parser callback that arrives after release do nothing.
        state = PlayerState.Stopped;
        player.release();
        // The ExoPlayer instance cannot be used after release, and this object never creates a new
        // one.
        updateWakeLock(false);
    }

    @Override
    public void setListener(AlarmPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void reset() {
        // Only the requested state changes. The player, media source and sourceState are kept, so
        // a later prepareAsync or start reuses the old source.
        state = PlayerState.Stopped;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void setVolume(float volume) {
        if (playbackState == STATE_READY) {
            player.setVolume(volume);
        } else {
            // Only the latest value is kept. For example, setVolume(0.2) followed by
            // setVolume(0.5) while buffering applies 0.5 on reaching ready.
            pendingVolume = volume;
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Playback errors reach the listener whatever the requested state, unlike parse errors.
        if (this.listener != null) {
            listener.onError(this);
        }
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        if (uri == null) {
            // A null URI throws an IOException that has no message.
            throw new IOException();
        }
        String url = uri.toString();

        PlaylistParser parser;

        // The pattern has to match the whole string and is case-sensitive. So "a.m3u?x=1" and
        // "A.M3U" are both treated as direct streams, not playlists.
        if (url.matches(".*\\.m3u")) {
            parser = new M3uParser(this);
        } else if (url.matches(".*\\.pls")) {
            parser = new PlsParser(this);
        } else if (url.matches(".*\\.asx")) {
            parser = new AsxParser(this);
        } else {
            // A direct stream loads synchronously. If createMediaSource throws here, the exception
            // reaches the caller before sourceState is set to Done.
            loadMediaSource(url);
            sourceState = SourceState.Done;
            return;
        }
        // The result arrives through onPlaylistParsed or onParseError; sourceState is left
        // unchanged here.
        parser.parse(url);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onCues(List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    /**
     * Acquires or releases the wake lock, if one was set up.
     *
     * @param enabled Whether the wake lock should be held.
     */
    protected void updateWakeLock(boolean enabled) {
        if (this.wakeLock != null) {
            if (enabled) {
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
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void start() {
        state = PlayerState.Started;
        if (sourceState == SourceState.Pending) {
            // Just set state, but do not play, as media source is not set.
            return;
        }
        // If prepareAsync already ran, this resumes or starts playback. Nothing in this method
        // prepares ExoPlayer itself.
        player.setPlayWhenReady(true);
        // The wake lock is taken only once a source is known, and not on the deferred path above.
        updateWakeLock(true);
    }

    @Override
    public void stop() {
        state = PlayerState.Stopped;
        // Playback is paused and the wake lock dropped before ExoPlayer stops. The media source
        // and sourceState stay, so prepareAsync can prepare the same source again.
        player.setPlayWhenReady(false);
        updateWakeLock(false);
        player.stop();
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    /**
     * The lifecycle as the caller requested it; it is kept apart from ExoPlayer's numeric playback
     * states.
     */
    private enum PlayerState {
        Preparing,
        Started,
        Stopped,
    }

    /**
     * Tracks whether mediaSource has been built, either directly or from the first playlist entry.
     */
    private enum SourceState {
        Pending,
        Done,
    }
}

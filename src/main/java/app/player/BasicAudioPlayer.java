/*
 * Adapts the platform MediaPlayer to AlarmPlayer by passing each call straight through. It
 * registers itself for MediaPlayer's prepared and error callbacks and forwards them to the one
 * AlarmPlayerListener, passing itself as the AlarmPlayer. The usual order is a data source, then
 * prepareAsync, then start from onPrepared.
 */
package app.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * An {@link AlarmPlayer} on the platform's MediaPlayer.
 */
public class BasicAudioPlayer implements AlarmPlayer, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private AlarmPlayerListener listener;

    public BasicAudioPlayer() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        // Looping is set once here for every source, so a sound repeats until stop, reset or
        // release.
        mediaPlayer.setLooping(true);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mediaPlayer.setWakeMode(context, mode);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setAudioStreamType(int streamType) {
        mediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setListener(AlarmPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        mediaPlayer.setDataSource(context, uri);
    }

    @Override
    public void setAssetDataSource(Context context, String assetName) throws IOException {
        // The asset descriptor is closed in the finally block whether setDataSource returns or
        // throws.
        AssetFileDescriptor afd = context.getAssets().openFd(assetName);
        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } finally {
            afd.close();
        }
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void setVolume(float volume) {
        // One gain is applied to both channels.
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // With no listener the error is reported as not handled (false); otherwise the listener's
        // answer goes back to MediaPlayer.
        return listener != null && listener.onError(this);
    }
}

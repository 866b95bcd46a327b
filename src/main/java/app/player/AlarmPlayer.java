package app.player;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

/**
 * A player for alarm sounds and radio streams. prepareAsync() reports through the listener's
 * onPrepared, after which start() plays.
 */
public interface AlarmPlayer {
    void setWakeMode(Context context, int mode);
    void setAudioStreamType(int streamType);
    void setListener(AlarmPlayerListener listener);
    void setDataSource(Context context, Uri uri) throws IOException;
    void setAssetDataSource(Context context, String assetName) throws IOException;
    void prepareAsync();
    void start();
    void stop();
    void reset();
    void release();
    boolean isPlaying();
    void setVolume(float volume);
}

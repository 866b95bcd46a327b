/*
 * Plays one audio stream at a time for a settings id and reports preparing, start, stop and error
 * to a listener under that id. play picks a player implementation, sets the source, starts an
 * asynchronous prepare with audio focus and a 45 second timeout; onPrepared starts playback and
 * moves Preparing to Active, while onError or the timeout releases everything back to Idle. A stop
 * during preparation cannot cancel the pending prepare, so the state becomes SafeShutdown, the
 * listener is told and detached, and the later onPrepared call finishes the stop.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import app.player.AlarmPlayer;
import app.player.AlarmPlayerListener;
import app.player.BasicAudioPlayer;

public class StreamPlayer implements AlarmPlayerListener {

	public interface PlayerListener {
		void onStarted(int id);
		void onStopped(int id);
		void onError(int id);
		void onPreparing(int id);
	}

	public enum PlayerState {
		Idle,
		Preparing,
		Active,
		SafeShutdown
	}
	
	@NonNull
	private final Context context;
	private AlarmPlayer mediaPlayer = null;
	private PlayerListener listener;
	private PlayerState state = PlayerState.Idle;
	private int playerId;
	private RepeatingTicker prepareTimeout;
	
	public PlayerState getState() {
		// Callers see Idle during SafeShutdown, although play still ignores requests until
		// onPrepared ends it.
		if(this.state == PlayerState.SafeShutdown) return PlayerState.Idle;
		return this.state;
	}
	
	public StreamPlayer(@NonNull Context context) {
		this.context = context;
	}
	
	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}
	
	private void releasePlayer() {
		if(mediaPlayer == null) return;
		if(mediaPlayer.isPlaying()) mediaPlayer.stop();
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Focus was requested with a null listener, so it is abandoned with a null listener too.
		audio.abandonAudioFocus(null);		
		mediaPlayer.release();
		mediaPlayer = null;
	}

	private void resetOnError() {
		releasePlayer();
		cancelPrepareTimeout();
		state = PlayerState.Idle;
		if(listener != null) listener.onError(playerId);
	}
	
	private void stopAndDetach(boolean withError) {
		state = PlayerState.SafeShutdown;
		if(listener == null) return;
		if(withError) {
			listener.onError(playerId);
		} else {
			listener.onStopped(playerId);
		}
		// Dropping the listener means the later onPrepared and stop send no second report for this
		// id.
		listener = null;
	}
	
	private void startPrepareTimeout() {
		cancelPrepareTimeout();
		// FirstDelayed with fireNow means no tick now and the first tick after 45000 ms; the tick
		// cancels its own ticker, so it acts once.
		prepareTimeout = new RepeatingTicker(0);
		prepareTimeout.setInterval(45000);
		prepareTimeout.setStartMode(RepeatingTicker.StartMode.FirstDelayed);
		prepareTimeout.setListener(new RepeatingTicker.TickListener() {
			@Override
			public void onTick(int id) {
				cancelPrepareTimeout();
				// No prepared callback may ever come, so the player is released here.
				if(state == PlayerState.Preparing) {
					resetOnError();
				}
			}
		});
		prepareTimeout.fireNow();
	}
	
	private void cancelPrepareTimeout() {
		if(prepareTimeout == null) return;
		prepareTimeout.stop();
		prepareTimeout = null;
	}
	
	@SuppressWarnings("deprecation")
	public void play(@NonNull Uri url, int settingsId) {
		// While Preparing or SafeShutdown, new requests are dropped. The id changes only after the
		// old stream's stop was reported under its own id.
		if(this.state == PlayerState.Active) {
			this.stop();
		} else if (this.state == PlayerState.Preparing){
			return;
		} else if (this.state == PlayerState.SafeShutdown) {
			return;
		}
		this.playerId = settingsId;
		this.state = PlayerState.Preparing;
		// DeviceCompat decides between the app's own stream player and BasicAudioPlayer.
		if(DeviceCompat.useFallbackPlayer(this.context)) {
			mediaPlayer = new app.player.StreamPlayer(context);
		} else {
			mediaPlayer = new BasicAudioPlayer();
		}
		
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
		
		mediaPlayer.setListener(this);
		try {
			mediaPlayer.setDataSource(context, url);
			beginPreparing();
			startPrepareTimeout();
		} catch (Exception e) {
			// A failure in setDataSource or preparing releases the player, returns to Idle and
			// reports onError.
			this.resetOnError();
		}
	}

	private void beginPreparing() {
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.prepareAsync();
		if(this.listener != null) this.listener.onPreparing(playerId);
		// request audio focus
		AudioManager audio = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		audio.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
	}

	@Override
	public void onPrepared(AlarmPlayer player) {
		if(this.state == PlayerState.SafeShutdown) {
			// State is not Preparing here, so stop releases the player and sets Idle; the listener
			// was already detached, so nothing is reported again.
			stop();
			return;
		}
		if(player == null) {
			// The state stays Preparing, so the timeout will still reset the player.
			return;
		}
		cancelPrepareTimeout();
		player.start();
		state = PlayerState.Active;
		if(listener != null) listener.onStarted(this.playerId);
	}

	@Override
	public boolean onError(AlarmPlayer player) {
		this.resetOnError();
		return true;
	}

	public void stop() {
		// While preparing, the player is kept for onPrepared to release; otherwise onStopped is
		// sent even if nothing was playing.
		if(state == PlayerState.Preparing) {
			stopAndDetach(false);
			return;
		}
		releasePlayer();
		state = PlayerState.Idle;
		if(listener != null) listener.onStopped(this.playerId);
	}
}

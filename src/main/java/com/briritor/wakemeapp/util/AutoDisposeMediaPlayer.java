/*
 * Plays a raw sound resource at 5% volume and releases its MediaPlayer when playback completes or
 * stop is called; play stops any earlier sound first, so only one player is held at a time.
 */
package com.briritor.wakemeapp.util;

import android.content.Context;
import android.media.MediaPlayer;

public class AutoDisposeMediaPlayer {
	private MediaPlayer _Player;

	public void stop() {
		if (_Player != null) {
			_Player.release();
			_Player = null;
		}
	}

	public void play(Context c, int rid) {
		stop();

		_Player = MediaPlayer.create(c, rid);
		_Player.setVolume(0.05f, 0.05f);
        _Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                AutoDisposeMediaPlayer.this.stop();
            }
        });
		_Player.start();
	}
}

package app.channels;

import android.app.NotificationChannel;

/**
 * Static wrapper that creates a notification channel (API 26+).
 */
public abstract class ChannelFactory {

	public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
		return new NotificationChannel(id, name, importance);
	}

}

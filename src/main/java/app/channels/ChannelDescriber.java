package app.channels;

import android.app.NotificationChannel;

/**
 * Static wrapper that sets a notification channel's description (API 26+).
 */
public abstract class ChannelDescriber {

	public static void setDescription(NotificationChannel channel, String description) {
		channel.setDescription(description);
	}

}

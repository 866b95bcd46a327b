package app.channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Static wrapper that registers a notification channel with the system (API 26+). Registering an
 * existing id again only updates its name and description.
 */
public abstract class ChannelRegistrar {

	public static void registerChannel(NotificationManager manager, NotificationChannel channel) {
		manager.createNotificationChannel(channel);
	}

}

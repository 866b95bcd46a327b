/*
 * Sets a notification channel's lock-screen visibility by passing the value straight to the
 * channel.
 */
package alarm.klaxon;

import android.app.NotificationChannel;

public abstract class ChannelVisibilityHelper {

	public static void setLockscreenVisibility(NotificationChannel channel, int visibility) {
		channel.setLockscreenVisibility(visibility);				
	}

}

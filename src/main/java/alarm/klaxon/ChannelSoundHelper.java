/*
 * Forwards a sound URI and audio attributes to NotificationChannel.setSound; Android ignores the
 * change once the channel is registered.
 */
package alarm.klaxon;

import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;

public abstract class ChannelSoundHelper {

	public static void setSound(NotificationChannel channel, Uri uri,
			AudioAttributes audioAttributes) {
		channel.setSound(uri, audioAttributes);			
	}

}

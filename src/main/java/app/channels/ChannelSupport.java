package app.channels;

import android.os.Build;

/**
 * Guards the notification channel calls, which exist only from API 26 (O).
 */
public abstract class ChannelSupport {

	public static void ensureSupported() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			throw new UnsupportedOperationException("Notification channels need API 26");
		}
	}

}

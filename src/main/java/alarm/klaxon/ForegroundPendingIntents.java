/*
 * Passes its arguments unchanged to PendingIntent.getForegroundService. Callers reach it only on
 * Android O and later, where that method exists.
 */
package alarm.klaxon;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public abstract class ForegroundPendingIntents {
    public static PendingIntent getForegroundServicePendingIntent(Context context, int requestCode,
                                                                  Intent intent, int flags) {
        return PendingIntent.getForegroundService(context, requestCode, intent, flags);
    }
}

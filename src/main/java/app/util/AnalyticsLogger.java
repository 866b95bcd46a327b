/*
 * Sends a caught exception to Firebase Analytics as a "catched_exception" event carrying class,
 * method and error strings. Any exception raised while logging is swallowed, so reporting never
 * propagates an error to the caller.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsLogger {
    public static void logCaughtException(String className, String methodName, String error, Context context) {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("class", className);
            bundle.putString("method", methodName);
            bundle.putString("error", error);
            firebaseAnalytics.logEvent("catched_exception", bundle);
        } catch (Exception ignored) {

        }
    }
}

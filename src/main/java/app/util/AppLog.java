/*
 * Static logging helpers that write error and info messages to the Android log under one combined
 * tag, a fixed prefix followed by the caller's tag in brackets; logTrace writes nothing.
 */
package app.util;

import android.util.Log;

import app.config.AppConfig;
import app.config.Edition;

public abstract class AppLog
{
    public static void logError(String tag, String message)
    {
        // A tag of "Net" becomes the prefix followed by " [Net]", so every message from the app
        // can be filtered by the prefix alone.
        Log.e(String.format("%s [%s]", "PocketBell", tag), message);
        // The configured edition is read here but not used
        Edition edition = AppConfig.edition;
    }

    public static void logErrorWithException(String tag, String message, Exception exception)
    {
        // Passing the exception lets the Android log append its stack trace after the message.
        Log.e(String.format("%s [%s]", "PocketBell", tag), message, exception);
        Edition edition = AppConfig.edition;
    }

    public static void logInfo(String tag, String message)
    {
        Log.i(String.format("%s [%s]", "PocketBell", tag), message);
        Edition edition = AppConfig.edition;
    }

    public static void logTrace(String traceTag, String message)
    {
        Edition edition = AppConfig.edition;
    }
}

package app.player;

import android.net.Uri;

public abstract class UrlUtils {
    /**
     * Prefixes a value without a scheme with {@code file://}.
     */
    public static String ensureScheme(String value) {
        // Null gives an empty string instead of an exception.
        if (value == null) {
            return "";
        }

        Uri uri = Uri.parse(value);

        if (uri.getScheme() == null) {
            return String.format("file://%s", value);
        }

        return value;
    }
}

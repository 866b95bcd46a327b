package app.model;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import java.io.File;

/**
 * The sound an alarm plays: a system ringtone, a sound file or an internet radio stream. Stored as
 * one string (serialize()): "Type|uri|name" with uri and name URI-encoded. The (Context, String)
 * constructor also takes a plain, older-style uri (content://, file:// or a path, http(s)://).
 */
public class SoundSource {

    public enum SoundType {
        Ringtone,
        File,
        Radiostream
    }

    private final Context context;
    private SoundType type;
    private String uri;
    private String name;

    /**
     * @param uri  the playable uri (stream url for a radio stream)
     * @param name station name or feed url of a radio stream, title of a file; may be empty
     */
    public SoundSource(SoundType type, String uri, String name) {
        this.context = null;
        this.type = type;
        this.uri = uri == null ? "" : uri;
        this.name = name == null ? "" : name;
    }

    public SoundSource(Context context, String value) {
        this.context = context == null ? null : context.getApplicationContext();
        this.uri = "";
        this.name = "";
        this.type = SoundType.Ringtone;
        if (value == null || value.length() == 0)
            return;

        String[] parts = value.split("\\|", -1);
        if (parts.length == 3 && parseType(parts[0]) != null) {
            type = parseType(parts[0]);
            uri = Uri.decode(parts[1]);
            name = Uri.decode(parts[2]);
            return;
        }

        // Older value: a plain uri
        uri = value;
        String lower = value.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://"))
            type = SoundType.Radiostream;
        else if (lower.startsWith("file://") || value.startsWith("/"))
            type = SoundType.File;
        else
            type = SoundType.Ringtone;
    }

    private static SoundType parseType(String text) {
        for (SoundType t : SoundType.values()) {
            if (t.name().equals(text))
                return t;
        }
        return null;
    }

    public SoundType getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    /**
     * The title shown to the user: a ringtone's title, a file's name, a station's name (or its url).
     */
    public String getTitle() {
        if (type == SoundType.Ringtone && context != null && uri.length() > 0) {
            try {
                Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(uri));
                if (ringtone != null) {
                    String title = ringtone.getTitle(context);
                    if (title != null && title.length() > 0)
                        return title;
                }
            } catch (Exception e) {
                // fall back to the stored name
            }
        }
        if (name.length() > 0)
            return name;
        if (type == SoundType.File) {
            String last = Uri.parse(uri).getLastPathSegment();
            if (last != null)
                return last;
        }
        return uri;
    }

    /**
     * The name under which the source is shown in running-music texts: its name, else its title.
     */
    public String resolve() {
        return name.length() > 0 ? name : getTitle();
    }

    /**
     * A file must exist; a ringtone or stream needs a uri.
     */
    public boolean isAvailable() {
        if (uri.length() == 0)
            return false;
        if (type == SoundType.File) {
            String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
            return path != null && new File(path).exists();
        }
        return true;
    }

    public String serialize() {
        return type.name() + "|" + Uri.encode(uri) + "|" + Uri.encode(name);
    }

    @Override
    public String toString() {
        return serialize();
    }
}

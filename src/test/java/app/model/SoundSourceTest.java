/*
 * Checks that a sound stored as a bare uri string is typed by its scheme and keeps the uri as
 * given.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sounds stored by older versions as a plain uri (alarm rows, pref_key_sound) still ring as what they were. */
@RunWith(RobolectricTestRunner.class)
public class SoundSourceTest {

    @Test
    public void olderPlainUriIsTypedByItsScheme() {
        Context context = RuntimeEnvironment.getApplication();
        String[][] cases = {
                {"HTTPS://127.0.0.1/live.mp3", "Radiostream"},
                {"file:///sdcard/Music/wake.mp3", "File"},
                {"/sdcard/Music/wake.mp3", "File"},
                {"content://media/internal/audio/media/7", "Ringtone"},
        };
        for (String[] c : cases) {
            SoundSource source = new SoundSource(context, c[0]);
            // The input uri is the failure message, so a broken case names itself.
            assertEquals(c[0], c[1], source.getType().name());
            // The uri comes back exactly as stored, upper-case scheme included.
            assertEquals(c[0], source.getUri());
        }
    }
}

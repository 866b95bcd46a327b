package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The option tables behind an alarm's ringing time and fade-in, and the second-to-option mapping
 * that SettingsMigrator applies to older stored seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class DurationOptionsTest {

    @Test
    public void storedSecondsMapBackToTheOptionHoldingThem() {
        // Fade-in: indexForDuration reads the intervalSeconds scale (0..16).
        for (int i = 0; i <= 16; i++) {
            assertEquals("fade-in option " + i, i,
                    DurationOptions.indexForDuration(DurationOptions.intervalSeconds(i)));
        }
        // Ringing time: indexForInterval reads the lower durationSeconds scale (0..7) ...
        for (int i = 0; i <= 7; i++) {
            assertEquals("ringing option " + i, i,
                    DurationOptions.indexForInterval(DurationOptions.durationSeconds(i)));
        }
        // ... and anything longer becomes the extended option, which has no seconds of its own.
        int extended = DurationOptions.indexForInterval(DurationOptions.durationSeconds(8));
        assertTrue(DurationOptions.isExtendedInterval(extended));
        assertEquals(-1, DurationOptions.durationSeconds(extended));
    }
}

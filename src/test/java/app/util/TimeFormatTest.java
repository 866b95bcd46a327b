/*
 * Formats fixed Calendar times and a long countdown through TimeFormat and checks the text, and
 * for the countdown also the colour and size span on every character.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clock and countdown texts shown by the alarm list, the state bar and both widgets. */
@RunWith(RobolectricTestRunner.class)
public class TimeFormatTest {

    /**
     * A fixed date in the default time zone with the given time; only the time fields reach the
     * formatted text.
     */
    private static Calendar at(int hour, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        cal.set(2024, Calendar.MARCH, 4, hour, minute, second);
        return cal;
    }

    @Test
    public void twelveHourClockShowsMidnightAndNoonAsTwelve() {
        // Second argument false selects the 12-hour clock and the third true adds seconds: hour 0
        // shows as 12 AM, hour 12 as 12 PM, while the 24-hour clock keeps 00.
        assertEquals("12:05:09 AM", TimeFormat.formatClock(at(0, 5, 9), false, true));
        assertEquals("12:00 PM", TimeFormat.formatClock(at(12, 0, 0), false, false));
        assertEquals("00:05:09", TimeFormat.formatClock(at(0, 5, 9), true, true));
    }

    /** Digits take the first colour, each unit label (with its space) the second at 60 % size. */
    @Test
    public void countdownOverAnHourShowsHoursAndStylesDigitsAndLabels() {
        // 100 h 2 min 5 s = (6002 * 60 + 5) * 1000 = 360,125,000 ms; hours are not capped at two
        // digits, minutes and seconds are padded to two.
        long millis = ((100 * 60 + 2) * 60 + 5) * 1000L;
        // The colours 1 and 2 are plain ints, so getForegroundColor returns exactly these digits
        // for the comparison below.
        SpannableString text = TimeFormat.formatDuration(millis, 1, 2, "h", "m", "s");

        assertEquals("100h 02m 05s", text.toString());
        StringBuilder colours = new StringBuilder();
        StringBuilder small = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            ForegroundColorSpan[] spans = text.getSpans(i, i + 1, ForegroundColorSpan.class);
            assertEquals("one colour at " + i, 1, spans.length);
            colours.append(spans[0].getForegroundColor());
            small.append(text.getSpans(i, i + 1, RelativeSizeSpan.class).length);
        }
        // For "100h 02m 05s": digits map to 1 and unit letters plus their following space to 2;
        // the final "s" has no space after it, so the string ends "12".
        assertEquals("111221122112", colours.toString());
        assertEquals("000110011001", small.toString());
    }
}

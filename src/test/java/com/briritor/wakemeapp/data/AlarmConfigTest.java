/*
 * Checks how AlarmConfig computes its next trigger time from a weekday mask, a skip, a snooze and
 * a timer duration, using fixed local times within one week built by at. It also checks that
 * AlarmConfig and AlarmSettings survive being written to a Parcel and read back. The helper clock
 * gives every rule test the same base: a default config at 07:00 with only the day mask changed.
 */
package com.briritor.wakemeapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.briritor.wakemeapp.alarm.AlarmSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.model.AlarmType;
import app.model.SoundSource;

/**
 * Trigger-time rules of AlarmConfig (weekday mask, skip once, snooze, timer) and the parcel round
 * trips that carry alarms between screens and services.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmConfigTest {

    private static final int WEEKDAYS = 124; // Mon..Fri

    /** 2024-03-xx (Mon 4th ... Sun 10th) at hour:minute. */
    private static long at(int dayOfMonth, int hour, int minute) {
        // clear() zeroes every field, milliseconds included, so equal arguments give equal millis
        // on each call.
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2024, Calendar.MARCH, dayOfMonth, hour, minute, 0);
        return cal.getTimeInMillis();
    }

    private static AlarmConfig clock(int dayMask) {
        AlarmConfig c = AlarmConfig.createDefault();
        // The date of this time lies before the days asked about; the assertions expect only its
        // time of day, 07:00, to matter.
        c.alarmTime = at(1, 7, 0);
        c.dayMask = dayMask;
        return c;
    }

    @Test
    public void weekdayAlarmOnFridayAfterItsTimeRingsOnMonday() {
        // Friday 08:00 is past Friday's 07:00, so the next weekday is Monday the 11th at 07:00.
        assertEquals(at(11, 7, 0), clock(WEEKDAYS).getNextTime(at(8, 8, 0)));
        // a one-time alarm whose time has passed today rings tomorrow
        assertEquals(at(9, 7, 0), clock(0).getNextTime(at(8, 8, 0)));
    }

    @Test
    public void skipOnceSkipsOnlyTheNextOccurrence() {
        AlarmConfig c = clock(WEEKDAYS);
        // Skipping from Monday 06:00 records the Monday 07:00 occurrence as skipTime.
        c.skipNext(at(4, 6, 0));                                   // Monday 06:00
        assertEquals(at(4, 7, 0), c.skipTime);
        // The same call later on Monday gives Tuesday too, because the skipped time already lies
        // in the past.
        assertEquals(at(5, 7, 0), c.getNextTime(at(4, 6, 0)));  // Tuesday

        // Monday 07:00 has passed: the skip is used up, Tuesday still rings
        assertEquals(at(5, 7, 0), c.getNextTime(at(4, 8, 0)));
    }

    @Test
    public void snoozeAndTimer() {
        AlarmConfig c = clock(WEEKDAYS);
        // From 07:00 to 07:02:30 is two whole minutes, plus the five snooze minutes gives 7; the
        // 30 seconds are dropped, so the next ring is at 07:07.
        long now = at(4, 7, 2) + 30000;                            // rang at 07:00, snoozed 07:02:30
        c.snooze(5, now);
        assertEquals(7, c.snoozeMinutes);
        assertEquals(at(4, 7, 7), c.getNextTime(now));

        AlarmConfig timer = AlarmConfig.createDefault();
        timer.alarmType = AlarmType.Timer;
        timer.duration = 90000;
        // resetStartTime reads the clock, so the trigger is bracketed by 90 s after the clock
        // readings taken before and after it.
        long before = System.currentTimeMillis();
        timer.resetStartTime();
        long trigger = timer.getNextTime();
        assertTrue(trigger >= before + 90000 && trigger <= System.currentTimeMillis() + 90000);
    }

    @Test
    public void parcelRoundTrips() {
        AlarmConfig c = clock(WEEKDAYS);
        c.id = 7;
        c.name = "Work";
        c.skipped = true;
        // The '|' inside the URI and the name are checked after the AlarmSettings round trip
        // below.
        c.sound = new SoundSource(SoundSource.SoundType.Radiostream, "http://127.0.0.1/a|b", "Radio").serialize();
        Parcel p = Parcel.obtain();
        p.writeParcelable(c, 0);
        // Rewinds the parcel, because reading would otherwise start after the written data.
        p.setDataPosition(0);
        AlarmConfig back = p.readParcelable(AlarmConfig.class.getClassLoader());
        assertEquals(7, back.id);
        assertEquals("Work", back.name);
        assertEquals(WEEKDAYS, back.dayMask);
        assertTrue(back.skipped);

        AlarmSettings s = new AlarmSettings();
        // -1 is the config id the demo alarm uses; it must survive the parcel as it is.
        s.configId = -1;
        s.progressionMillis = 15000;
        s.setSound(null, c.sound);
        p = Parcel.obtain();
        p.writeParcelable(s, 0);
        p.setDataPosition(0);
        AlarmSettings sBack = p.readParcelable(AlarmSettings.class.getClassLoader());
        assertEquals(-1, sBack.configId);
        assertEquals(15000, sBack.progressionMillis);
        assertTrue(sBack.isRadioStream());
        assertEquals("http://127.0.0.1/a|b", sBack.soundSource.getUri());
        assertEquals("Radio", sBack.soundSource.getName());
    }
}

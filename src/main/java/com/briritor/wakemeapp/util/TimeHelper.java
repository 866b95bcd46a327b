/*
 * Clock-time helpers: the span between two Time values wrapped into one day, hour-and-minute
 * formatting in 24- or 12-hour style, and a minute-precision comparison of clock times that
 * ignores the date.
 */
package com.briritor.wakemeapp.util;

import android.text.format.Time;

import java.util.Calendar;

public class TimeHelper {

    public static long getTimeSpanMillis(Time argBegin, Time argEnd) {
        long diff = argEnd.toMillis(true) - argBegin.toMillis(true);
        // A negative span wraps around midnight: begin 22:00 and end 02:00 differ by -20 h, giving
        // 24 h - 20 h = 4 h.
        if (diff < 0) {
            diff = (1000 * 60 * 60 * 24) - Math.abs(diff);
        }
        return diff;
    }

    public static String getFormattedTimeString(Calendar argCal, boolean arg24Hours) {
        String result;
        int hour = argCal.get(Calendar.HOUR_OF_DAY);
        int minute = argCal.get(Calendar.MINUTE);
        if (arg24Hours) {
            result = String.format("%02d:%02d", hour, minute);
        }
        else {
            boolean isAM = (argCal.get(Calendar.AM_PM) == Calendar.AM);
            // Hour 0 shows as 12 AM, 12 as 12 PM and 13 as 01 PM; minutes are zero-padded.
            result = String.format("%02d:%02d %s", (hour == 12 || hour == 0) ? 12 : hour % 12, minute, isAM ? "AM" :"PM");
        }
        return result;
    }

    public static boolean isTimePast(Calendar argCal, Calendar argCalNow) {
        int refMinutes = argCal.get(Calendar.HOUR_OF_DAY) * 60 + argCal.get(Calendar.MINUTE);
        int nowMinutes = argCalNow.get(Calendar.HOUR_OF_DAY) * 60 + argCalNow.get(Calendar.MINUTE);
        // Compares only hours and minutes: equal minutes return false, and seconds and dates are
        // ignored.
        return (nowMinutes > refMinutes);
    }
}

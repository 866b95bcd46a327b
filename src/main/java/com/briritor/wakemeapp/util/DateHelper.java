/*
 * Works out when a ScheduleItem should next fire: updateAlarmTime moves the item's hour and minute
 * onto the day of the given now time, then toClosestDayMaskTime pushes it forward one day at a
 * time until it lands on an enabled weekday and lies after now. The weekday mask uses bit 1 <<
 * Calendar.DAY_OF_WEEK, with 1 for Sunday through 7 for Saturday, and a zero mask means every day.
 * The class also has two helpers that turn a timestamp span into whole days.
 */
package com.briritor.wakemeapp.util;

import android.text.format.DateUtils;

import com.briritor.wakemeapp.data.ScheduleItem;

import java.util.Calendar;
import java.util.Date;

public class DateHelper {
	/**
	 * Changes triggerTime on the item passed in and returns that same object.
	 */
	public static ScheduleItem updateAlarmTime(ScheduleItem argSI, long argNowTime) {
		argSI.triggerTime = toTodaysHourMinutes(argSI.triggerTime,
												argNowTime);
		return toClosestDayMaskTime(argSI, argNowTime);
	}

	private static ScheduleItem toClosestDayMaskTime(ScheduleItem argSI, long argNow) {
		Calendar nowCalendar = Calendar.getInstance();
		Calendar alarmCalendar = Calendar.getInstance();

		alarmCalendar.setTimeInMillis(argSI.triggerTime);

		// The weekday is read from the device clock while the time checks use argNow, so both
		// should refer to the same day.
		int weekday = nowCalendar.get(Calendar.DAY_OF_WEEK);
		boolean todayActive;

		if (argSI.dayMask == 0 ||
			(BitmaskHelper.isSet(argSI.dayMask, 1 << weekday))) {
			todayActive = true;
		} else {
			todayActive = false;
		}

		// Skipped when today is enabled and the time is still ahead, which leaves the alarm set
		// for today.
		if (!todayActive || argSI.triggerTime <= argNow) {
			// Each pass adds one calendar day, keeping the wall-clock time across a daylight-saving
			// change; checkday wraps past Saturday, e.g. weekday 6 plus offset 3
			// gives 9 - 7 = 2, Monday.
			for (int daysOffset=0; daysOffset<=7; daysOffset++) {
				int checkday = weekday + daysOffset;

				if (checkday > 7) {
					checkday = checkday - 7;
				}

				int bit = 1 << checkday;

				if ((argSI.dayMask == 0 ||
						BitmaskHelper.isSet(argSI.dayMask, bit)) &&
							argSI.triggerTime > argNow) {
					// Stops at the first enabled day whose time lies after now; any other day
					// moves the trigger on by one more day.
					break;
				} else {
					alarmCalendar.add(Calendar.DAY_OF_MONTH, 1);
					argSI.triggerTime = alarmCalendar.getTimeInMillis();
				}
			}
		}

		return argSI;
	}
	
	/**
	 * Counts whole days between two timestamps, dropping any remainder, so 36 hours gives 1;
	 * returns 0 when argTo is not after argFrom.
	 */
	public static long DayDiff(long argFrom, long argTo) {
    	long millisDelta = argTo - argFrom;

    	if (millisDelta > 0) {
    		// milliseconds per day
    		return millisDelta / DateUtils.DAY_IN_MILLIS;
    	}

    	return 0;
	}

    /**
     * Unlike DayDiff, returns a negative count when d2 comes before d1.
     */
    public static int daysBetween(Date d1, Date d2){
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Keeps the date of argNowMillis and takes hour and minute from argRefTimestamp, zeroing
     * seconds and milliseconds; a reference of 07:30:45 with now at 14:00 gives 07:30:00 on the
     * same day as now.
     */
    public static long toTodaysHourMinutes(long argRefTimestamp, long argNowMillis) {
        Calendar refCalendar = Calendar.getInstance();

        refCalendar.setTimeInMillis(argRefTimestamp);

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(argNowMillis);
        calendar.set(Calendar.HOUR_OF_DAY, refCalendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, refCalendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

}

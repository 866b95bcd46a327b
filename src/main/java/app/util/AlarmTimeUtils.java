/*
 * Computes when an alarm fires next and labels that day for display. scheduleAlarm first moves the
 * alarm's clock time onto minTime's date with mergeTimeOfDay, then nextOccurrence walks forward
 * day by day against the alarm's weekday bitmask, mutating and returning the same Alarm. daysUntil
 * and dayLabel turn a date into today, tomorrow or a weekday name using TimeFormat's midnight and
 * time-of-day helpers.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import java.util.Calendar;
import java.util.Date;

import app.core.Alarm;
import app.model.AlarmType;
import app.resources.StringResources;

public abstract class AlarmTimeUtils {

	/**
	 * Counts whole days past tomorrow's midnight, rounding up; anything up to that midnight gives
	 * 0. Example: tomorrow at 08:00 gives ceil(8/24) = 1.
	 */
	public static int daysUntil(Date targetDate) {
		long tomorrowStart = TimeFormat.tomorrowStartMillis();
		long target = targetDate.getTime();
		if (target <= tomorrowStart)
			return 0;
		return (int) Math.ceil((float) (target - tomorrowStart) / (24 * 60 * 60 * 1000f));
	}

	public static String dayLabel(Calendar alarmTime, Context context) {
		Resources res = context.getResources();
		int dayDiff = daysUntil(alarmTime.getTime());
		// isLaterTimeOfDay is true when the current clock time is at or past the alarm's clock
		// time, so a dayDiff of 0 then reads tomorrow and otherwise today.
		boolean laterToday = TimeFormat.isLaterTimeOfDay(alarmTime, Calendar.getInstance());
		if (dayDiff == 0 && !laterToday) {
			return res.getString(StringResources.today);
		} else if (dayDiff == 1 || (dayDiff == 0 && laterToday)) {
			return res.getString(StringResources.tomorrow);
		} else {
			return weekdayName(alarmTime, res);
		}
	}

	public static String weekdayName(Calendar cal, Resources res) {
		int weekday = cal.get(Calendar.DAY_OF_WEEK);
		int resourceId;
		switch (weekday) {
			case Calendar.MONDAY: resourceId = StringResources.monday; break;
			case Calendar.TUESDAY: resourceId = StringResources.tuesday; break;
			case Calendar.WEDNESDAY: resourceId = StringResources.wednesday; break;
			case Calendar.THURSDAY: resourceId = StringResources.thursday; break;
			case Calendar.FRIDAY: resourceId = StringResources.friday; break;
			case Calendar.SATURDAY: resourceId = StringResources.saturday; break;
			// Sunday and any unexpected value land here.
			default: resourceId = StringResources.sunday; break;
		}
		return res.getString(resourceId);
	}

	/**
	 * Weekday bits are 1 << DAY_OF_WEEK, so Sunday is 2 and Saturday 128; a mask of 0 matches
	 * every day.
	 */
	private static Alarm nextOccurrence(Alarm nextAlarm, long minTime, boolean requireFuture) {
		// The scan starts on minTime's day, the day the alarm was moved onto.
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(minTime);
		int currentWeekday = now.get(Calendar.DAY_OF_WEEK);

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(nextAlarm.getTime());
		// Reset on every call; only the skip branch in the loop sets it again.
		nextAlarm.setSkippedTime(0);

		// If the alarm already matches today, use it
		if (nextAlarm.getTime() > minTime &&
				(!requireFuture || !nextAlarm.isSkipNext()) &&
				(nextAlarm.getWeekdays() == 0 || BitUtils.hasBit(
						nextAlarm.getWeekdays(),
						(1 << currentWeekday)))) {
			return nextAlarm;
		}

		// Otherwise, scan forward day by day
		boolean findLastFlagged = requireFuture && nextAlarm.isSkipNext();
		// With skip-next pending, the first future match is recorded as skipped and the scan runs
		// on to the next one, so it gets two weeks; the inclusive loop gives 15 or 8 passes.
		int maxDays = findLastFlagged ? 14 : 7;

		for (int i = 0; i <= maxDays; i++) {
			int dayPart = currentWeekday + i;

			// Wrap the day number back into the range 1-7
			if (dayPart > 14) {
				dayPart -= 14;
			} else if (dayPart > 7) {
				dayPart -= 7;
			}

			if (nextAlarm.getWeekdays() == 0 ||
					BitUtils.hasBit(nextAlarm.getWeekdays(), (1 << dayPart))) {
				if (nextAlarm.getTime() > minTime) {
					if (!findLastFlagged) break;
					nextAlarm.setSkippedTime(nextAlarm.getTime());
					findLastFlagged = false;
				}
			}

			// Only Clock alarms advance one day per pass, keeping their hour and minute; other
			// types keep the same time on every pass.
			if (nextAlarm.getType() == AlarmType.Clock) {
				cal.setTimeInMillis(mergeTimeOfDay(cal.getTimeInMillis(),
						cal.getTimeInMillis() + 24 * 60 * 60 * 1000));
			}
			nextAlarm.setTime(cal.getTimeInMillis());
		}
		return nextAlarm;
	}

	/**
	 * Example: base Mon 07:30:45 and date Thu 22:10 give Thu 07:30:00.
	 */
	public static long mergeTimeOfDay(long baseTime, long datePartTime) {
		Calendar timeCal = Calendar.getInstance();
		timeCal.setTimeInMillis(baseTime);
		Calendar dateCal = Calendar.getInstance();
		dateCal.setTimeInMillis(datePartTime);
		dateCal.set(Calendar.HOUR_OF_DAY, timeCal.get(Calendar.HOUR_OF_DAY));
		dateCal.set(Calendar.MINUTE, timeCal.get(Calendar.MINUTE));
		dateCal.set(Calendar.SECOND, 0);
		dateCal.set(Calendar.MILLISECOND, 0);
		return dateCal.getTimeInMillis();
	}

	public static Alarm scheduleAlarm(Alarm alarm, long minTime, boolean requireFuture) {
		alarm.setTime(mergeTimeOfDay(alarm.getTime(), minTime));
		return nextOccurrence(alarm, minTime, requireFuture);
	}
}

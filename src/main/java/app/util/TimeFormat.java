/*
 * Formats durations and clock times for display and gives the day-boundary helpers that
 * AlarmTimeUtils uses. formatDuration builds the text first, then lays colour and size spans over
 * it by walking a running index through each number-and-unit block, so the span offsets depend on
 * the exact format strings. tomorrowStartMillis and isLaterTimeOfDay work in the default calendar
 * and time zone.
 */
package app.util;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.Calendar;

public abstract class TimeFormat {

	public static SpannableString formatDuration(long milliseconds, int colorWhite, int colorSeconds, String hour, String minute, String second) {
		
		long durationSeconds = milliseconds / 1000;
		
		// Negative durations show zero in every field, and since durationSeconds stays negative
		// only the seconds block is shown.
		long hours = (milliseconds < 0 ? 0 : durationSeconds / (60 * 60));
		long minutes = (milliseconds < 0 ? 0 : (durationSeconds % (60 * 60)) / 60);
		long seconds = (milliseconds < 0 ? 0 : (durationSeconds % (60 * 60)) % 60);

		// Example: 3,725,000 ms is 3725 s, giving 1 h 2 min 5 s and the text 01h 02m 05s with unit
		// labels h, m and s.
		boolean isHourVisible = durationSeconds >= 60 * 60;
		boolean isMinuteVisible = durationSeconds >= 60;

		String text = (isHourVisible ? String.format("%02d%s %02d%s %02d%s", hours, hour, minutes, minute, seconds, second)
						: (isMinuteVisible ? String.format("%02d%s %02d%s", minutes, minute, seconds, second)
				: String.format("%02d%s", seconds, second)));

		SpannableString string = new SpannableString(text);
		
		// numbers get the first color, unit labels the second color at 60% size
		
		int timePartIndex = 0;

		if (isHourVisible) {
			// Each block spans its digits plus its unit and the following space, hence the + 1;
			// hours can exceed two digits, so their width is measured rather than fixed at 2.
			int lastIndex = String.format("%02d", hours).length() + timePartIndex;
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorWhite);
			string.setSpan(colorSpan, timePartIndex, lastIndex, 0);	

			lastIndex = lastIndex + hour.length() + 1;
			colorSpan = new ForegroundColorSpan(colorSeconds);
			string.setSpan(colorSpan, timePartIndex + String.format("%02d", hours).length(), lastIndex, 0);
		
			RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
	    	string.setSpan(sizeSpan, timePartIndex + String.format("%02d", hours).length(), lastIndex, 0);

			timePartIndex = lastIndex;

		}

		if (isMinuteVisible) {
			// Minutes are always two digits here because they stay below 60.
			int lastIndex = timePartIndex + 2;
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorWhite);
			
			string.setSpan(colorSpan, timePartIndex, lastIndex, 0);

			lastIndex = lastIndex + minute.length() + 1;
			colorSpan = new ForegroundColorSpan(colorSeconds);
			string.setSpan(colorSpan, timePartIndex + 2, lastIndex, 0);

			RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
	    	string.setSpan(sizeSpan, timePartIndex + 2, lastIndex, 0);

			timePartIndex = lastIndex;

		}

		{			
			int lastIndex = timePartIndex + 2;
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorWhite);
			string.setSpan(colorSpan, timePartIndex, lastIndex, 0);

			// The seconds unit ends the string, so no trailing space is counted.
			lastIndex = lastIndex + second.length();
			colorSpan = new ForegroundColorSpan(colorSeconds);
			string.setSpan(colorSpan, timePartIndex + 2, lastIndex, 0);

			RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
	    	string.setSpan(sizeSpan, timePartIndex + 2, lastIndex, 0);

			timePartIndex = lastIndex;

		}
	
		
		return string;
	}

	public static String formatClock(Calendar calendar, boolean is24HourFormat, boolean showSeconds) {
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		int seconds = calendar.get(Calendar.SECOND);

		boolean isAM = calendar.get(Calendar.AM_PM) == Calendar.AM;
		
		if (is24HourFormat) {
			return String.format(showSeconds ? "%02d:%02d:%02d" : "%02d:%02d", 
					hour, minutes, seconds);
		}
		else {			
			// Hours 0 and 12 both show as 12, others modulo 12, so 13 becomes 1 and 0 becomes 12
			// AM.
			int hour12 = hour == 12 || hour == 0 ? 12 : hour % 12;
			// Without seconds the AM/PM marker is the third argument.
			return showSeconds
					? String.format("%02d:%02d:%02d %s", hour12, minutes, seconds, (isAM ? "AM" : "PM"))
					: String.format("%02d:%02d %s", hour12, minutes, (isAM ? "AM" : "PM"));
		}
	}

	/**
	 * Adding to DAY_OF_MONTH rolls over month and year ends before the time fields are zeroed to
	 * midnight.
	 */
	public static long tomorrowStartMillis() {
		Calendar now = Calendar.getInstance();
		now.add(Calendar.DAY_OF_MONTH, 1);
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		return now.getTimeInMillis();
	}

	/**
	 * Compares only time of day to the second and returns true when otherCal is at or after
	 * nowCal, so equal times count.
	 */
	public static boolean isLaterTimeOfDay(Calendar nowCal, Calendar otherCal) {
		int nowSeconds = nowCal.get(Calendar.HOUR_OF_DAY) * 3600 +
				nowCal.get(Calendar.MINUTE) * 60 +
				nowCal.get(Calendar.SECOND);
		int otherSeconds = otherCal.get(Calendar.HOUR_OF_DAY) * 3600 +
				otherCal.get(Calendar.MINUTE) * 60 +
				otherCal.get(Calendar.SECOND);
		return otherSeconds >= nowSeconds;
	}
}

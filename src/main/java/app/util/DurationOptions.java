/*
 * Converts between seconds, positions on two option scales and display labels. Alarm durations use
 * indices 0 to 19, and intervals use 0 to 16. durationSeconds and intervalSeconds give each
 * index's value, and durationLabel and intervalLabel build localized text for it from string
 * resources. indexForDuration and indexForInterval go the other way, mapping a number of seconds
 * to an index through a chain of thresholds.
 */
package app.util;

import android.content.Context;

import app.resources.StringResources;

public abstract class DurationOptions {
    public static int getDefaultDurationIndex() {
        // Index 12 corresponds to 1500 seconds in durationSeconds, labelled 25 minutes.
        return 12;
    }

    public static int getMaxDurationIndex() {
        // 16 is also the highest index indexForDuration returns, for 285 seconds and up.
        return 16;
    }

    /**
     * Returns the first index whose upper threshold exceeds the input; for example, 20 seconds
     * fails every test up to seconds < 18 and passes seconds < 25, giving 5, and negative input
     * gives 0.
     */
    public static int indexForDuration(int seconds) {
        if (seconds < 3)
            return 0;
        else if (seconds < 5)
            return 1;
        else if (seconds < 8)
            return 2;
        else if (seconds < 13)
            return 3;
        else if (seconds < 18)
            return 4;
        else if (seconds < 25)
            return 5;
        else if (seconds < 38)
            return 6;
        else if (seconds < 50)
            return 7;
        else if (seconds < 75)
            return 8;
        else if (seconds < 105)
            return 9;
        else if (seconds < 135)
            return 10;
        else if (seconds < 165)
            return 11;
        else if (seconds < 195)
            return 12;
        else if (seconds < 225)
            return 13;
        else if (seconds < 255)
            return 14;
        else if (seconds < 285)
            return 15;
        else if (seconds >= 285)
            return 16;

        return 4;
    }

    /**
     * Uses the same first-threshold-exceeded scheme, for example 45 gives 3 and 100 gives 5, with
     * 310 seconds and above leaving the chain.
     */
    public static int indexForInterval(int seconds) {
        if (seconds < 14)
            return 0;
        else if (seconds < 24)
            return 1;
        else if (seconds < 34)
            return 2;
        else if (seconds < 50)
            return 3;
        else if (seconds < 90)
            return 4;
        else if (seconds < 150)
            return 5;
        else if (seconds < 240)
            return 6;
        else if (seconds < 310)
            return 7;

        // 20 lies past the interval table, so isExtendedInterval reports true, intervalSeconds
        // falls back to 15, and intervalLabel shows the upper-bound caption.
        return 20;
    }

    public static int getMaxDuration() {
        // Index 19 is the last duration entry, so this returns 10800 seconds.
        return durationSeconds(19);
    }

    public static boolean isExtendedInterval(int index) {
        // The cutoff of 20 matches the value indexForInterval returns for 310 seconds or more.
        return index >= 20;
    }

    /**
     * Any index outside 0 to 19, negative ones included, yields -1.
     */
    public static int durationSeconds(int index) {
        switch (index) {
            case 0:
                return 10;
            case 1:
                return 20;
            case 2:
                return 30;
            case 3:
                return 45;
            case 4:
                return 60;
            case 5:
                return 120;
            case 6:
                return 180;
            case 7:
                return 300;
            case 8:
                return 450;
            case 9:
                return 600;
            case 10:
                return 900;
            case 11:
                return 1200;
            case 12:
                return 1500;
            case 13:
                return 1800;
            case 14:
                return 2700;
            case 15:
                return 3600;
            case 16:
                return 5400;
            case 17:
                return 7200;
            case 18:
                return 9000;
            case 19:
                return 10800;
            default:
                return -1;
        }
    }

    /**
     * Labels cover the same 0 to 19 indices as durationSeconds: seconds for 0 to 3, minutes for 4
     * to 14 and the hour abbreviation for 15 to 19, with every other index getting the upper-bound
     * caption.
     */
    public static String durationLabel(int index, Context context) {
        switch (index) {
            case 0:
                return String.format("10 %s", context.getString(StringResources.pref_uom_seconds));
            case 1:
                return String.format("20 %s", context.getString(StringResources.pref_uom_seconds));
            case 2:
                return String.format("30 %s", context.getString(StringResources.pref_uom_seconds));
            case 3:
                return String.format("45 %s", context.getString(StringResources.pref_uom_seconds));
            case 4:
                return String.format("1 %s", context.getString(StringResources.pref_uom_minutes));
            case 5:
                return String.format("2 %s", context.getString(StringResources.pref_uom_minutes));
            case 6:
                return String.format("3 %s", context.getString(StringResources.pref_uom_minutes));
            case 7:
                return String.format("5 %s", context.getString(StringResources.pref_uom_minutes));
            case 8:
                // The decimal separator comes from resources, so 7.5 minutes, which is 450
                // seconds, is written with the locale's separator between 7 and 5.
                return String.format("7%s5 %s", context.getString(StringResources.decimal_separator), context.getString(StringResources.pref_uom_minutes));
            case 9:
                return String.format("10 %s", context.getString(StringResources.pref_uom_minutes));
            case 10:
                return String.format("15 %s", context.getString(StringResources.pref_uom_minutes));
            case 11:
                return String.format("20 %s", context.getString(StringResources.pref_uom_minutes));
            case 12:
                return String.format("25 %s", context.getString(StringResources.pref_uom_minutes));
            case 13:
                return String.format("30 %s", context.getString(StringResources.pref_uom_minutes));
            case 14:
                return String.format("45 %s", context.getString(StringResources.pref_uom_minutes));
            case 15:
                // Hour labels add a period after the abbreviation resource, unlike the seconds and
                // minutes labels.
                return String.format("1 %s.", context.getString(StringResources.widget_monitor_countdown_hour_abbrev));
            case 16:
                return String.format("1%s5 %s.", context.getString(StringResources.decimal_separator), context.getString(StringResources.widget_monitor_countdown_hour_abbrev));
            case 17:
                return String.format("2 %s.", context.getString(StringResources.widget_monitor_countdown_hour_abbrev));
            case 18:
                return String.format("2%s5 %s.", context.getString(StringResources.decimal_separator), context.getString(StringResources.widget_monitor_countdown_hour_abbrev));
            case 19:
                return String.format("3 %s.", context.getString(StringResources.widget_monitor_countdown_hour_abbrev));
            default:
                return context.getString(StringResources.pref_alarm_duration_upper_bound_caption);
        }
    }

    /**
     * Index 4 has no case and reaches the default, which returns 15, the value intervalLabel shows
     * for index 4; every index outside the table also gets 15.
     */
    public static int intervalSeconds(int index) {
        switch (index) {
            case 0:
                return 0;
            case 1:
                return 3;
            case 2:
                return 5;
            case 3:
                return 10;
            case 5:
                return 20;
            case 6:
                return 30;
            case 7:
                return 45;
            case 8:
                return 60;
            case 9:
                return 90;
            case 10:
                return 120;
            case 11:
                return 150;
            case 12:
                return 180;
            case 13:
                return 210;
            case 14:
                return 240;
            case 15:
                return 270;
            case 16:
                return 300;
            default:
                return 15;
        }
    }

    public static String intervalLabel(int index, Context context) {
        switch (index) {
            case 0:
                // Index 0 is 0 seconds, so it is labelled with the lower-bound caption instead of
                // a number.
                return context.getString(StringResources.pref_lower_bound_caption);
            case 1:
                return String.format("3 %s", context.getString(StringResources.pref_uom_seconds));
            case 2:
                return String.format("5 %s", context.getString(StringResources.pref_uom_seconds));
            case 3:
                return String.format("10 %s", context.getString(StringResources.pref_uom_seconds));
            case 4:
                return String.format("15 %s", context.getString(StringResources.pref_uom_seconds));
            case 5:
                return String.format("20 %s", context.getString(StringResources.pref_uom_seconds));
            case 6:
                return String.format("30 %s", context.getString(StringResources.pref_uom_seconds));
            case 7:
                return String.format("45 %s", context.getString(StringResources.pref_uom_seconds));
            case 8:
                return String.format("1 %s", context.getString(StringResources.pref_uom_minutes));
            case 9:
                return String.format("1%s5 %s", context.getString(StringResources.decimal_separator), context.getString(StringResources.pref_uom_minutes));
            case 10:
                return String.format("2 %s", context.getString(StringResources.pref_uom_minutes));
            case 11:
                return String.format("2%s5 %s", context.getString(StringResources.decimal_separator), context.getString(StringResources.pref_uom_minutes));
            case 12:
                return String.format("3 %s", context.getString(StringResources.pref_uom_minutes));
            case 13:
                return String.format("3%s5 %s", context.getString(StringResources.decimal_separator), context.getString(StringResources.pref_uom_minutes));
            case 14:
                return String.format("4 %s", context.getString(StringResources.pref_uom_minutes));
            case 15:
                return String.format("4%s5 %s", context.getString(StringResources.decimal_separator), context.getString(StringResources.pref_uom_minutes));
            case 16:
                return String.format("5 %s", context.getString(StringResources.pref_uom_minutes));
            default:
                // Indices past 16, including the extended value 20, share the duration scale's
                // upper-bound caption.
                return context.getString(StringResources.pref_alarm_duration_upper_bound_caption);
        }
    }
}

/*
 * Static string helpers for null-aware comparison, date and time formatting in the default locale,
 * and number formatting with DecimalFormat patterns.
 */
package com.briritor.wakemeapp.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;

public class StringHelper {
    public static boolean AreEqual(String argString1, String argString2) {
        // Case-insensitive. Two nulls are equal; a null against a non-null is unequal in either
        // order, since equalsIgnoreCase returns false for null.
        return (argString1 == null && argString2 == null) ? true : ((argString1 == null && argString2 != null) ? false : argString1.equalsIgnoreCase(argString2));
    }

    public static boolean IsNullOrEmpty(String argString) {
        return (argString == null || argString.isEmpty());
    }

    /**
     * Uses the default locale's short date style.
     */
    public static String ToShortDateString(Date argDate) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(argDate);
    }

    public static String ToMediumDateString(Date argDate) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(argDate);
    }

    public static String ToShortTimeString(Date argDate) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(argDate);
    }

    /**
     * Returns the argument followed by one space; a null argument becomes the text null.
     */
    public static String ItalicString(String argOriginalString) {
        return String.format("%s ", argOriginalString);
    }

    /**
     * Builds a new DecimalFormat on each call; an invalid pattern throws IllegalArgumentException.
     */
    public static String FormatNumber(String argFormat, double argNumber) {
        DecimalFormat df = new DecimalFormat(argFormat);
        return df.format(argNumber);
    }
}

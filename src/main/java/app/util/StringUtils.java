/*
 * Null-tolerant string checks and a title-case converter. toTitleCaseWith capitalizes the first
 * character after each delimiter and lowercases the rest; delimiters default to whitespace when
 * none are given.
 */
package app.util;

public abstract class StringUtils {
    public static boolean equalsIgnoreCaseNullSafe(String a, String b) {
        // Cases run as follows: both null gives true, and only a null gives false; a non-null a
        // with a null b reaches equalsIgnoreCase, which returns false for null.
        if (a == null && b == null)
            return true;
        else if (a == null && b != null)
            return false;

        return a.equalsIgnoreCase(b);
    }
    public static boolean isNullOrEmpty(String value) {
        if (value == null)
            return true;
        else if (value.isEmpty())
            return true;

        return false;
    }
    public static String toTitleCase(String str) {
        return toTitleCaseWith(str, null);
    }
    public static String toTitleCaseWith(String str, char[] delimiters) {
        int delimLen = (delimiters == null ? -1 : delimiters.length);
        // A null or empty input, or an explicitly empty delimiter array, returns the input
        // unchanged.
        if (str == null || str.length() == 0 || delimLen == 0) {
            return str;
        }
        int strLen = str.length();
        StringBuffer buffer = new StringBuffer(strLen);
        boolean capitalizeNext = true;
        // Example with whitespace delimiters: "hELLO wORLD" becomes "Hello World", since each
        // space resets capitalizeNext.
        for (int i = 0; i < strLen; i++) {
            char ch = str.charAt(i);

            if (isDelimiter(ch, delimiters)) {
                buffer.append(ch);
                capitalizeNext = true;
            } else if (capitalizeNext) {
                buffer.append(Character.toTitleCase(ch));
                capitalizeNext = false;
            } else {
                buffer.append(Character.toLowerCase(ch));
            }
        }
        return buffer.toString();
    }
    private static boolean isDelimiter(char ch, char[] delimiters) {
        if (delimiters == null) {
            // A null array means any whitespace character counts as a delimiter.
            return Character.isWhitespace(ch);
        }
        for (char delimiter : delimiters) {
            if (ch == delimiter) {
                return true;
            }
        }
        return false;
    }

}

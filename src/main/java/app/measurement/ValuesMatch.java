/*
 * Null-safe equality: true for the same reference or two nulls, otherwise the first argument's
 * equals decides.
 */
package app.measurement;

public abstract class ValuesMatch {
    public static boolean valuesMatch(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }
}

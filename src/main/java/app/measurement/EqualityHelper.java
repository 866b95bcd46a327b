/*
 * Null-safe equality: two nulls are equal, and a null first argument never equals a non-null one.
 */
package app.measurement;

public abstract class EqualityHelper {
    public static boolean objectsEqual(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }
}

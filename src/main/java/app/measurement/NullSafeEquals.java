/*
 * Null-safe equality that checks identity first, so the same reference or two nulls compare equal
 * without calling equals.
 */
package app.measurement;

public abstract class NullSafeEquals {
    public static boolean areEqual(Object first, Object second)
    {
        // Identity also covers both arguments being null.
        if (first == second)
            return true;
        else if (first != null)
            return first.equals(second);
        // Reached only when first is null and second is not.
        return false;
    }
}

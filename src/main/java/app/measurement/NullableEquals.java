/*
 * Equal when both references match or the first's equals accepts the second; a null first argument
 * with a non-null second gives false.
 */
package app.measurement;

public abstract class NullableEquals {
    public static boolean sameValue(Object a, Object b)
    {
        if (a == b)
            return true;
        if (a != null)
            return a.equals(b);
        return false;
    }
}

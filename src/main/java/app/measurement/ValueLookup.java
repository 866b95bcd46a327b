/*
 * Finds a key in a parallel array and returns the value stored at the same index.
 */
package app.measurement;

public abstract class ValueLookup {
    public static String findPairedValue(String key, String[] keys, String[] values)
    {
        checks.NullChecks.checkNotNull(keys);
        checks.NullChecks.checkNotNull(values);
        // Only indices present in both arrays are searched: with keys {"a","b"} and values {"1"},
        // looking up "b" gives null.
        int numPairs = Math.min(keys.length, values.length);
        for (int i = 0; i < numPairs; ++i) {
            String current = keys[i];
            boolean matching;
            // A null key matches only a null entry; otherwise equals decides, and the first
            // matching index wins.
            if (key == null && current == null)
                matching = true;
            else if (key == null)
                matching = false;
            else
                matching = key.equals(current);
            if (matching)
                return values[i];
        }
        // Null is returned both when nothing matches and when the matched value is itself null.
        return null;
    }
}

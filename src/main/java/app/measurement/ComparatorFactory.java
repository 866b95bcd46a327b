/*
 * Wraps Comparator.comparing: a key is extracted from each element, and the keys are ordered by
 * the given comparator.
 */
package app.measurement;

import java.util.Comparator;
import java.util.function.Function;

public abstract class ComparatorFactory {
    public static Comparator comparing(Function function, Comparator comparator)
    {
        return Comparator.comparing(function, comparator);
    }
}

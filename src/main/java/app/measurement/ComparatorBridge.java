/*
 * Delegates straight to ComparatorFactory, so both return the same kind of comparator for the same
 * arguments.
 */
package app.measurement;

import java.util.Comparator;
import java.util.function.Function;

public abstract class ComparatorBridge {
    public static Comparator comparing(Function function, Comparator comparator)
    {
        return ComparatorFactory.comparing(function, comparator);
    }
}

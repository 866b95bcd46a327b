/*
 * Singleton exposing a single static WeakHashMap shared by every caller; entries drop once their
 * keys are no longer strongly reachable.
 */
package app.work.tasks;

import java.util.WeakHashMap;

final class WeakCacheHolder {

    public static final WeakCacheHolder INSTANCE = new WeakCacheHolder();
    private static final WeakHashMap cache = new WeakHashMap();

    private WeakCacheHolder() {
    }

    public final WeakHashMap getCache() {
        return cache;
    }
}

/*
 * A single shared Runnable whose only work is the static call a6_2.m(); the private constructor
 * keeps INSTANCE the only copy.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.a6_2;

public final class ConfigRefreshRunnable implements Runnable {
    public static final ConfigRefreshRunnable INSTANCE = new ConfigRefreshRunnable();

    private ConfigRefreshRunnable() {}

    @Override
    public final void run() {
        a6_2.m();
    }
}

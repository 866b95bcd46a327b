/*
 * Holds one w6_2 and calls its q0 method each time it runs; each run passes to that same stored
 * instance.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.w6_2;

public final class ServiceFlushRunnable implements Runnable {
    private w6_2 service;
    public ServiceFlushRunnable(w6_2 service)
    {
        this.service = service;
    }

    @Override
    public final void run() {
        service.q0();
    }
}

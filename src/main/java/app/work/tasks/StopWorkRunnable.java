/*
 * Runnable that, when run, asks the object returned by the processor's o() to stop the token's
 * work. It calls t when stopForeground is set and u otherwise, then logs the returned boolean as a
 * debug message alongside token.a().b().
 */
package app.work.tasks;

import androidx.work.impl.f0_2;
import androidx.work.impl.v_2;

import app.work.logging.Logger;

public class StopWorkRunnable implements Runnable {
    private final f0_2 processor;
    private final v_2 token;
    private final boolean stopForeground;
    private static final String TAG = Logger.tag("StopWorkRunnable");



    public StopWorkRunnable(f0_2 processor, v_2 token, boolean stopForeground) {
        this.processor = processor;
        this.token = token;
        this.stopForeground = stopForeground;
    }

    public void run() {
        boolean isStopped = stopForeground ? processor.o().t(token) : processor.o().u(token);
        Logger.get().debug(
                TAG,
                "StopWorkRunnable for " + this.token.a().b() + "; Processor.stopWork = " + isStopped);
    }
}

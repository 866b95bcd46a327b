/*
 * Runnable that, when run, passes its stored owner and future to WorkerWrapper.handleFuture; it
 * holds both as public final fields.
 */
package app.work.tasks;

import androidx.work.impl.utils.futures.c_2;

public final class FutureCompletionRunnable implements Runnable {
    public final WorkerWrapper owner;
    public final c_2 future;

    public FutureCompletionRunnable(WorkerWrapper owner, c_2 future) {
        this.owner = owner;
        this.future = future;
    }

    public final void run() {
        WorkerWrapper.handleFuture(owner, future);
    }
}

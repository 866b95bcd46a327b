package app.work.tasks;

import app.work.executor.TaskExecutor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A simple helper class for serializing instances of {@link java.lang.Runnable}
 * <p/>
 * Runnables enqueued through this class are handed to the wrapped
 * {@link java.util.concurrent.Executor} one at a time, in the order they were added.
 */
public class SerialExecutor implements TaskExecutor {
    /**
     * Tasks are wrapped in SerialRunnable before queuing, so the queue never holds null and every
     * element is a Runnable.
     */
    private final Executor executor;
    private final ArrayDeque tasks;

    /**
     * Non-null from the moment a task is handed to the executor until it finishes; execute()
     * dispatches only when this is null, so at most one task is with the executor at a time.
     */
    private Runnable activeTask;
    final Object lock;

    public SerialExecutor(
            Executor executor
    ) {
        this.executor = executor;
        tasks = new ArrayDeque<>();
        lock = new Object();
    }

    // Callers hold the lock.
    void scheduleNext() {
        // poll() returns null on an empty queue, which clears activeTask so the next execute()
        // dispatches at once.
        activeTask = (Runnable) tasks.poll();
        if (activeTask != null) {
            executor.execute(activeTask);
        }
    }

    @Override
    public void execute(Runnable runnable) {
        synchronized (lock) {
            tasks.add(new SerialExecutor.SerialRunnable(this, runnable));

            if (activeTask == null) {
                scheduleNext();
            }
        }
    }

    /**
     * @return If current {@link SerialExecutor} has enqueued
     * {@link java.lang.Runnable}s to perform
     */
    @Override
    public boolean hasPendingWork() {
        // Counts only queued tasks: the running one was already polled, so this is false while the
        // last task runs.
        synchronized (lock) {
            return !tasks.isEmpty();
        }
    }

    static class SerialRunnable implements Runnable {

        final SerialExecutor serialExecutor;
        final Runnable delegate;

        SerialRunnable(SerialExecutor serialExecutor, Runnable delegate) {
            this.serialExecutor = serialExecutor;
            this.delegate = delegate;
        }

        public void run() {
            try {
                delegate.run();
            } finally {
                synchronized (serialExecutor.lock) {
                    serialExecutor.scheduleNext();
                }
            }
        }
    }
}

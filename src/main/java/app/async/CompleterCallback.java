package app.async;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.tasks.Task;

/**
 * Helper class for the Completer callback mechanism.
 */
public final class CompleterCallback implements CallbackToFutureAdapter.Resolver {
    // task handed to the completer callback
    public final Task task;

    // argument for the task
    public final Object argument;

    /**
     * Both values are stored as given, with no null check.
     */
    public CompleterCallback(Task task, Object argument) {
        this.task = task;
        this.argument = argument;
    }

    /**
     * getFuture calls this synchronously; the returned object only labels the future in its
     * toString, for debugging.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return AsyncTasks.attachCompleter(task, argument, completer);
    }
}

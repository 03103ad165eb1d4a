// Stand-in for Play services' Task: completed once, through its TaskCompletionSource or Tasks;
// continuations and listeners run when it completes.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> onComplete = new ArrayList<>();

    synchronized void finish(T value, Exception error) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        exception = error;
        notifyAll();
        for (Runnable runnable : onComplete) runnable.run();
        onComplete.clear();
    }

    public synchronized boolean isComplete() { return complete; }
    public synchronized boolean isSuccessful() { return complete && exception == null; }
    public synchronized Exception getException() { return exception; }

    public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // A failure comes out as IllegalStateException here, where Play services throws
        // RuntimeExecutionException.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
        return getResult();
    }

    /** The continuation's value or exception completes the returned task. */
    public <R> Task<R> continueWith(final Continuation<T, R> continuation) {
        final TaskCompletionSource<R> next = new TaskCompletionSource<>();
        return whenComplete(() -> {
            try {
                next.setResult(continuation.then(this));
            } catch (Exception e) {
                next.setException(e);
            }
        }, next.getTask());
    }

    /**
     * Ignores the activity and runs the listener on the completing thread; Play services uses the
     * main thread and the activity's lifecycle.
     */
    public Task<T> addOnCompleteListener(Activity activity, final OnCompleteListener<T> listener) {
        return whenComplete(() -> listener.onComplete(this), this);
    }

    private <R> Task<R> whenComplete(Runnable run, Task<R> returned) {
        synchronized (this) {
            if (!complete) {
                onComplete.add(run);
                return returned;
            }
        }
        run.run();
        return returned;
    }
}

// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the Task: j() chains a continuation.
package e4;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> onComplete = new ArrayList<>();

    synchronized void finish(Object value, Exception error) {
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

    public synchronized Object getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    /** continueWith: the continuation's value or exception completes the returned task. */
    public g_2 j(final a_2 continuation) {
        final h_2 next = new h_2();
        Runnable run = () -> {
            try {
                next.c(continuation.a(this));
            } catch (Exception e) {
                next.b(e);
            }
        };
        synchronized (this) {
            if (!complete) {
                onComplete.add(run);
                return next.a();
            }
        }
        run.run();
        return next.a();
    }
}

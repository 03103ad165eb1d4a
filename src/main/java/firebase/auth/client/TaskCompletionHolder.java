/*
 * Wraps the TaskCompletionSource that Play services handed to one operation's call, so that a
 * later result or exception completes the task its caller waits on.
 */
package firebase.auth.client;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes the task of one running operation.
 */
final class TaskCompletionHolder {
    private final BaseAuthOperation operation;
    private final TaskCompletionSource task;

    TaskCompletionHolder(BaseAuthOperation operation, TaskCompletionSource task) {
        this.operation = operation;
        this.task = task;
    }

    void setResult(Object result) {
        // A task takes one outcome only; once it is complete, a further setResult or setException
        // on it throws.
        task.setResult(result);
    }

    void setFailure(Exception exception) {
        task.setException(exception);
    }
}

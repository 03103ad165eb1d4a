package firebase.auth.client;

/**
 * Completes the task of one running operation.
 */
final class TaskCompletionHolder {
    private final BaseAuthOperation operation;
    private final e4.h_2 task;

    TaskCompletionHolder(BaseAuthOperation operation, e4.h_2 task) {
        this.operation = operation;
        this.task = task;
    }

    void setResult(Object result) {
        task.c(result);
    }

    void setFailure(Exception exception) {
        task.b(exception);
    }
}

package firebase.auth.client;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Hands on the result of an operation's task, or its failure.
 */
final class OperationContinuation implements Continuation {
    private final AuthApiClient client;
    private final AuthOperation operation;

    OperationContinuation(AuthApiClient client, AuthOperation operation) {
        this.client = client;
        this.operation = operation;
    }

    @Override
    public Object then(Task task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return task.getResult();
    }
}

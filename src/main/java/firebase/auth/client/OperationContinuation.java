package firebase.auth.client;

/**
 * Hands on the result of an operation's task, or its failure.
 */
final class OperationContinuation implements e4.a_2 {
    private final AuthApiClient client;
    private final AuthOperation operation;

    OperationContinuation(AuthApiClient client, AuthOperation operation) {
        this.client = client;
        this.operation = operation;
    }

    @Override
    public Object a(e4.g_2 task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return task.getResult();
    }
}

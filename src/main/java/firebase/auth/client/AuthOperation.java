package firebase.auth.client;

/**
 * An auth operation, named for logs and errors.
 */
interface AuthOperation {
    String getOperationName();
}

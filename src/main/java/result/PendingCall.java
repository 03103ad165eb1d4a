package result;

/**
 * A call whose result comes later.
 */
public interface PendingCall {
}

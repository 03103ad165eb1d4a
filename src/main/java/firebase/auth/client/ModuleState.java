package firebase.auth.client;

/**
 * Not instantiable.
 */
public abstract class ModuleState {

    /**
     * Result of the module availability check in the current session
     * (-1 if detection has not occurred).
     */
    static int loadStatus = -1;

    /**
     * Local version of the auth module in the current session
     * (-1 if detection has not occurred).
     */
    static int localVersion = -1;
}

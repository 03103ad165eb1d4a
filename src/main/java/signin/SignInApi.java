package signin;

import result.PendingCall;

/**
 * Google Sign-In API.
 */
public interface SignInApi {

    /**
     * Starts a sign-in through the given API client.
     */
    PendingCall signIn(com.google.android.gms.common.api.c_2 apiClient);

}

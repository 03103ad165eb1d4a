package signin;

import result.PendingCall;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google Sign-In API.
 */
public interface SignInApi {

    /**
     * Starts a sign-in through the given API client.
     */
    PendingCall signIn(GoogleApiClient apiClient);

}

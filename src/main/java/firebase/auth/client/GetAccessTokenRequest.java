/*
 * Refreshes an access token. The constructor wraps the refresh token, createTaskApiCall sends it
 * to refreshAccessToken on the service, and doExecute notifies the sign-in callback and then turns
 * the token response into a GetTokenResult.
 */
package firebase.auth.client;

import android.text.TextUtils;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AuthFeatures;
import com.google.android.gms.internal.firebase_auth.RefreshTokenRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.internal.SignInCallback;

final class GetAccessTokenRequest extends BaseAuthOperation {

    private final RefreshTokenRequest refreshTokenRequest;

    /**
     * Constructs the request for the given refresh token.
     */
    public GetAccessTokenRequest(String refreshToken) {
        super(1);
        // A null or empty refresh token throws here, so the request is never built without one.
        Preconditions.checkNotEmpty(refreshToken, "refresh token cannot be null");
        refreshTokenRequest = new RefreshTokenRequest(refreshToken);
    }

    @Override
    public final String getOperationName() {
        return "getAccessToken";
    }

    @Override
    public final TaskApiCall createTaskApiCall() {
        return TaskApiCall.builder()
                .setAutoResolveMissingFeatures(false)
                .setFeatures(!directCall && !skipFeatures ? new Feature[]{AuthFeatures.FIREBASE_AUTH} : null)
                .run((givenClient, givenTask) -> {
                    // The holder wraps this operation and the call's TaskCompletionSource. It is
                    // stored before the service is called, so it already exists by the time
                    // serviceCallbacks can report back.
                    resultHolder = new TaskCompletionHolder(this, (TaskCompletionSource) givenTask);
                    boolean directCall = this.directCall;
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    // Both paths refresh the access token with the refresh token request.
                    if (directCall) {
                        service.refreshAccessToken(refreshTokenRequest, serviceCallbacks);
                        return;
                    }
                    service.refreshAccessToken(refreshTokenRequest, serviceCallbacks);
                }).build();
    }

    @Override
    public final void doExecute() {
        // When the response carries no refresh token, the one that was sent is written into it
        // before it reaches the callback.
        if (TextUtils.isEmpty(tokenResponse.getRefreshToken()))
            tokenResponse.setRefreshToken(refreshTokenRequest.getRefreshToken());
        ((SignInCallback) resultCallback).onSignedIn(tokenResponse, user);
        // The task result carries only the access token from the response.
        setResult(new GetTokenResult(tokenResponse.getAccessToken()));
    }
}

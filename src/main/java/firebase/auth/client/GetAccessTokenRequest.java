package firebase.auth.client;

import android.text.TextUtils;

import d3.p_2;

final class GetAccessTokenRequest extends BaseAuthOperation {

    private final com.google.android.gms.internal.firebase_auth.m0_2 refreshTokenRequest;

    /**
     * Constructs the request for the given refresh token.
     */
    public GetAccessTokenRequest(String refreshToken) {
        super(1);
        p_2.h(refreshToken, "refresh token cannot be null");
        refreshTokenRequest = new com.google.android.gms.internal.firebase_auth.m0_2(refreshToken);
    }

    @Override
    public final String getOperationName() {
        return "getAccessToken";
    }

    @Override
    public final com.google.android.gms.common.api.internal.h_2 createTaskApiCall() {
        // The feature requirement is declared only on the regular path when features are not
        // skipped; otherwise none is passed.
        return com.google.android.gms.common.api.internal.h_2.a()
                .c(false)
                .d(!directCall && !skipFeatures ? new z2.d_2[]{com.google.android.gms.internal.firebase_auth.d1_2.b} : null)
                .b((givenClient, givenTask) -> {
                    // The task holder is set before either service call is issued.
                    resultHolder = new TaskCompletionHolder(this, (e4.h_2) givenTask);
                    boolean directCall = this.directCall;
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    // Both paths refresh the access token with the refresh token request.
                    if (directCall) {
                        service.refreshAccessToken(refreshTokenRequest, serviceCallbacks);
                        return;
                    }
                    service.refreshAccessToken(refreshTokenRequest, serviceCallbacks);
                }).a();
    }

    @Override
    public final void doExecute() {
        // When the response carries no F() value, the refresh token that was sent is written into
        // it before it reaches the callback.
        if (TextUtils.isEmpty(tokenResponse.F()))
            tokenResponse.A(refreshTokenRequest.A());
        ((y4.b_2) resultCallback).a(tokenResponse, user);
        setResult(y4.k_2.a(tokenResponse.J()));
    }
}

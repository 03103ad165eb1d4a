package firebase.auth.client;

import d3.p_2;

import w4.r_2;

import y4.d0_2;
import y4.x_2;

final class LinkPhoneCredentialRequest extends BaseAuthOperation {

    private final r_2 phoneCredential;

    /**
     * Constructs the request to link the given Phone Auth credential.
     * @param credential The phone auth credential to link.
     */
    public LinkPhoneCredentialRequest(r_2 credential) {
        super(2);
        phoneCredential = (r_2) p_2.l(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkPhoneAuthCredential";
    }

    @Override
    public final com.google.android.gms.common.api.internal.h_2 createTaskApiCall() {
        return com.google.android.gms.common.api.internal.h_2.a()
                .c(false)
                .d(!directCall && !skipFeatures ? new z2.d_2[]{com.google.android.gms.internal.firebase_auth.d1_2.b}
                        : null)
                .b((givenClient, givenTask) -> {
                    resultHolder = new TaskCompletionHolder(LinkPhoneCredentialRequest.this,
                            (e4.h_2) givenTask);
                    boolean directCall = LinkPhoneCredentialRequest.this.directCall;
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    // Both paths call linkWithPhoneNumber with the user's U() value.
                    if (directCall) {
                        service.linkWithPhoneNumber(user.U(),
                                phoneCredential,
                                serviceCallbacks);
                        return;
                    }
                    service.linkWithPhoneNumber(user.U(), phoneCredential, serviceCallbacks);
                }).a();
    }

    @Override
    public final void doExecute() {
        // The result user is rebuilt from the returned userInfo, and the same instance goes to the
        // callback and into the result.
        d0_2 createdUser = AuthApiClient.createUser(app, userInfo);
        ((y4.b_2) resultCallback).a(tokenResponse, createdUser);
        setResult(new x_2(createdUser));
    }
}

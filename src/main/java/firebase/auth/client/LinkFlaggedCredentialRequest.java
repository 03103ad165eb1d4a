package firebase.auth.client;

import d3.p_2;

import y4.v_2;

/**
 * Links an e-mail link credential to the user.
 */
final class LinkFlaggedCredentialRequest extends BaseAuthOperation {

    private final w4.d_2 emailCredential;

    public LinkFlaggedCredentialRequest(w4.d_2 credential) {
        super(2);
        emailCredential = (w4.d_2) p_2.l(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkEmailLinkCredential";
    }

    @Override
    public final com.google.android.gms.common.api.internal.h_2 createTaskApiCall() {
        return com.google.android.gms.common.api.internal.h_2.a()
                .c(false)
                .d(!directCall && !skipFeatures ? new z2.d_2[]{com.google.android.gms.internal.firebase_auth.d1_2.b} : null)
                .b((givenClient, givenTask) -> {
                    resultHolder = new TaskCompletionHolder(this, (e4.h_2) givenTask);
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    if (directCall) {
                        service.updatePhoneCredential(user.U(), v_2.a(emailCredential, null), serviceCallbacks);
                        return;
                    }
                    service.updateProfile(new com.google.android.gms.internal.firebase_auth.v0_2(user.U(), emailCredential.email, null), serviceCallbacks);
                }).a();
    }
}

package firebase.auth.client;

import d3.p_2;

/**
 * Signs in with an e-mail credential.
 */
final class SignInWithPhoneCredentialRequest extends BaseAuthOperation {

    private final w4.d_2 emailCredential;

    public SignInWithPhoneCredentialRequest(w4.d_2 credential) {
        super(1);
        emailCredential = (w4.d_2) p_2.l(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "signInWithEmailLink";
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
                        service.signInWithPhoneCredential(emailCredential, serviceCallbacks);
                        return;
                    }
                    service.signInWithEmail(new com.google.android.gms.internal.firebase_auth.o0_2(emailCredential), serviceCallbacks);
                }).a();
    }
}

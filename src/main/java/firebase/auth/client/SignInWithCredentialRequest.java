package firebase.auth.client;

import com.google.android.gms.internal.firebase_auth.y1_2;

import d3.p_2;

import y4.v_2;

/**
 * Signs in with a credential.
 */
final class SignInWithCredentialRequest extends BaseAuthOperation {

    private final y1_2 credentialRequest;

    public SignInWithCredentialRequest(w4.c_2 credential, String tenantId) {
        super(1);
        p_2.l(credential, "credential cannot be null");
        credentialRequest = v_2.a(credential, tenantId);
    }

    @Override
    public final String getOperationName() {
        return "signInWithCredential";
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
                        service.updateEmail(credentialRequest, serviceCallbacks);
                        return;
                    }
                    service.getTokenForCredential(new com.google.android.gms.internal.firebase_auth.a1_2(credentialRequest), serviceCallbacks);
                }).a();
    }
}

package firebase.auth.client;

import com.google.android.gms.internal.firebase_auth.y1_2;

import d3.p_2;

import y4.v_2;

/**
 * Signs the user in again with a credential.
 */
final class ReauthenticateRequest extends BaseAuthOperation {

    private final y1_2 credentialRequest;

    public ReauthenticateRequest(w4.c_2 credential, String tenantId) {
        super(2);
        p_2.l(credential, "credential cannot be null");
        credentialRequest = v_2.a(credential, tenantId);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithCredential";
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
                        service.updatePhoneCredential(user.U(), credentialRequest, serviceCallbacks);
                        return;
                    }
                    service.linkCredential(new com.google.android.gms.internal.firebase_auth.p0_2(user.U(), credentialRequest), serviceCallbacks);
                }).a();
    }
}

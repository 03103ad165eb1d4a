package firebase.auth.client;

import d3.p_2;
import w4.r_2;

/**
 * Links a phone credential to the user.
 */
final class LinkPhoneNumberRequest extends BaseAuthOperation {

    private final r_2 phoneCredential;

    public LinkPhoneNumberRequest(r_2 credential, String tenantId) {
        super(2);
        phoneCredential = (r_2) p_2.l(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkPhoneNumber";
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
                        service.linkWithPhoneNumber(user.U(), phoneCredential, serviceCallbacks);
                        return;
                    }
                    service.linkWithPhoneNumber(user.U(), phoneCredential, serviceCallbacks);
                }).a();
    }
}

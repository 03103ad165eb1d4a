package firebase.auth.client;

import d3.p_2;

/**
 * Creates a user with an e-mail and a password.
 */
final class CreateUserWithEmailRequest extends BaseAuthOperation {

    private final String email;
    private final String password;
    private final String tenantId;

    public CreateUserWithEmailRequest(String email, String password, String tenantId) {
        super(2);
        this.email = p_2.h(email, "email cannot be null or empty");
        this.password = p_2.h(password, "password cannot be null or empty");
        this.tenantId = tenantId;
    }

    @Override
    public final String getOperationName() {
        return "createUserWithEmailAndPassword";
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
                        service.createUserWithEmail(email, password, serviceCallbacks);
                        return;
                    }
                    service.deleteAccount(new com.google.android.gms.internal.firebase_auth.y0_2(email, password, tenantId), serviceCallbacks);
                }).a();
    }
}

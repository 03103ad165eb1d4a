/*
 * Signs in with a PhoneAuthCredential and an optional tenant. The constructor keeps both. The
 * built call stores its task's TaskCompletionHolder in resultHolder and then, by directCall, sends
 * either the credential alone or a PhoneSignInRequest that pairs it with the tenant.
 */
package firebase.auth.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AuthFeatures;
import com.google.android.gms.internal.firebase_auth.PhoneSignInRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Signs in with a phone credential.
 */
final class SignInWithPhoneNumberRequest extends BaseAuthOperation {

    private final PhoneAuthCredential phoneCredential;
    /**
     * Used only on the non-direct path, since the direct call to verifyPhoneNumber does not carry
     * it; it may be null because the constructor does not check it.
     */
    private final String tenantId;

    public SignInWithPhoneNumberRequest(PhoneAuthCredential credential, String tenantId) {
        super(1);
        phoneCredential = Preconditions.checkNotNull(credential, "credential cannot be null");
        this.tenantId = tenantId;
    }

    @Override
    public final String getOperationName() {
        return "signInWithPhoneNumber";
    }

    @Override
    public final TaskApiCall createTaskApiCall() {
        return TaskApiCall.builder()
                .setAutoResolveMissingFeatures(false)
                .setFeatures(!directCall && !skipFeatures ? new Feature[]{AuthFeatures.FIREBASE_AUTH} : null)
                .run((givenClient, givenTask) -> {
                    resultHolder = new TaskCompletionHolder(this, (TaskCompletionSource) givenTask);
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    // Direct mode sends the bare credential to verifyPhoneNumber; otherwise
                    // fetchProviders gets it together with tenantId in a PhoneSignInRequest.
                    if (directCall) {
                        service.verifyPhoneNumber(phoneCredential, serviceCallbacks);
                        return;
                    }
                    service.fetchProviders(new PhoneSignInRequest(phoneCredential, tenantId), serviceCallbacks);
                }).build();
    }
}

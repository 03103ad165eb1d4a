package firebase.auth.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.y1_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;

import y4.v_2;

/**
 * Signs in with a credential.
 */
final class SignInWithCredentialRequest extends BaseAuthOperation {

    private final y1_2 credentialRequest;

    public SignInWithCredentialRequest(AuthCredential credential, String tenantId) {
        super(1);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        credentialRequest = v_2.a(credential, tenantId);
    }

    @Override
    public final String getOperationName() {
        return "signInWithCredential";
    }

    @Override
    public final TaskApiCall createTaskApiCall() {
        return TaskApiCall.builder()
                .setAutoResolveMissingFeatures(false)
                .setFeatures(!directCall && !skipFeatures ? new Feature[]{com.google.android.gms.internal.firebase_auth.d1_2.b} : null)
                .run((givenClient, givenTask) -> {
                    resultHolder = new TaskCompletionHolder(this, (TaskCompletionSource) givenTask);
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    if (directCall) {
                        service.updateEmail(credentialRequest, serviceCallbacks);
                        return;
                    }
                    service.getTokenForCredential(new com.google.android.gms.internal.firebase_auth.a1_2(credentialRequest), serviceCallbacks);
                }).build();
    }
}

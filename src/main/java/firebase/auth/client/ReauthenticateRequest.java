package firebase.auth.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AuthFeatures;
import com.google.android.gms.internal.firebase_auth.LinkAssertionRequest;
import com.google.android.gms.internal.firebase_auth.VerifyAssertionRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.internal.AssertionRequests;

/**
 * Signs the user in again with a credential.
 */
final class ReauthenticateRequest extends BaseAuthOperation {

    private final VerifyAssertionRequest credentialRequest;

    public ReauthenticateRequest(AuthCredential credential, String tenantId) {
        super(2);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        credentialRequest = AssertionRequests.fromCredential(credential, tenantId);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithCredential";
    }

    @Override
    public final TaskApiCall createTaskApiCall() {
        return TaskApiCall.builder()
                .setAutoResolveMissingFeatures(false)
                .setFeatures(!directCall && !skipFeatures ? new Feature[]{AuthFeatures.FIREBASE_AUTH} : null)
                .run((givenClient, givenTask) -> {
                    resultHolder = new TaskCompletionHolder(this, (TaskCompletionSource) givenTask);
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    if (directCall) {
                        service.updatePhoneCredential(user.getUid(), credentialRequest, serviceCallbacks);
                        return;
                    }
                    service.linkCredential(new LinkAssertionRequest(user.getUid(), credentialRequest), serviceCallbacks);
                }).build();
    }
}

package firebase.auth.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AuthFeatures;
import com.google.android.gms.internal.firebase_auth.ProfileUpdateRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.AssertionRequests;

/**
 * Links an e-mail link credential to the user.
 */
final class LinkFlaggedCredentialRequest extends BaseAuthOperation {

    private final EmailAuthCredential emailCredential;

    public LinkFlaggedCredentialRequest(EmailAuthCredential credential) {
        super(2);
        emailCredential = Preconditions.checkNotNull(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkEmailLinkCredential";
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
                        service.updatePhoneCredential(user.getUid(), AssertionRequests.fromCredential(emailCredential, null), serviceCallbacks);
                        return;
                    }
                    service.updateProfile(new ProfileUpdateRequest(user.getUid(), emailCredential.email, null), serviceCallbacks);
                }).build();
    }
}

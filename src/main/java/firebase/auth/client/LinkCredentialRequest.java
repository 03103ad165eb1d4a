package firebase.auth.client;

import y4.v_2;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.EmailAuthCredential;

/**
 * Links an e-mail and password credential to the user.
 */
final class LinkCredentialRequest extends BaseAuthOperation {

    private final EmailAuthCredential emailCredential;

    public LinkCredentialRequest(EmailAuthCredential credential) {
        super(2);
        emailCredential = (EmailAuthCredential) Preconditions.checkNotNull(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkEmailAuthCredential";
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
                        service.signInWithPhoneCode(user.getUid(), emailCredential.email, emailCredential.password, serviceCallbacks);
                        return;
                    }
                    service.linkCredential(new com.google.android.gms.internal.firebase_auth.p0_2(user.getUid(), v_2.a(emailCredential, null)), serviceCallbacks);
                }).build();
    }
}

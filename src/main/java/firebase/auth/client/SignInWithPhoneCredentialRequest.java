/*
 * Signs in with an EmailAuthCredential and reports itself as signInWithEmailLink. The credential
 * is checked once and kept. When the built call runs, it records its task in resultHolder and,
 * depending on directCall, sends the credential either bare or wrapped in an EmailSignInRequest.
 */
package firebase.auth.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AuthFeatures;
import com.google.android.gms.internal.firebase_auth.EmailSignInRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.EmailAuthCredential;

/**
 * Signs in with an e-mail credential.
 */
final class SignInWithPhoneCredentialRequest extends BaseAuthOperation {

    private final EmailAuthCredential emailCredential;

    public SignInWithPhoneCredentialRequest(EmailAuthCredential credential) {
        super(1);
        // checkNotNull returns its argument, so the null check and the assignment happen in one
        // step; null throws with the given message.
        emailCredential = Preconditions.checkNotNull(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "signInWithEmailLink";
    }

    @Override
    public final TaskApiCall createTaskApiCall() {
        return TaskApiCall.builder()
                .setAutoResolveMissingFeatures(false)
                .setFeatures(!directCall && !skipFeatures ? new Feature[]{AuthFeatures.FIREBASE_AUTH} : null)
                .run((givenClient, givenTask) -> {
                    resultHolder = new TaskCompletionHolder(this, (TaskCompletionSource) givenTask);
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    // Direct mode passes the credential itself to signInWithPhoneCredential;
                    // otherwise signInWithEmail receives it inside an EmailSignInRequest.
                    if (directCall) {
                        service.signInWithPhoneCredential(emailCredential, serviceCallbacks);
                        return;
                    }
                    service.signInWithEmail(new EmailSignInRequest(emailCredential), serviceCallbacks);
                }).build();
    }
}

/*
 * Signs a user in with a general AuthCredential. The constructor turns the credential and tenant
 * into a VerifyAssertionRequest once, and createTaskApiCall builds the Play services call that
 * sends it. When that call runs, it first stores a TaskCompletionHolder for its task in
 * resultHolder and then picks the service method by the inherited directCall flag.
 */
package firebase.auth.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AuthFeatures;
import com.google.android.gms.internal.firebase_auth.CredentialSignInRequest;
import com.google.android.gms.internal.firebase_auth.VerifyAssertionRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.internal.AssertionRequests;

/**
 * Signs in with a credential.
 */
final class SignInWithCredentialRequest extends BaseAuthOperation {

    /**
     * Built once in the constructor and reused by both service paths, so running the call again
     * sends the same request.
     */
    private final VerifyAssertionRequest credentialRequest;

    public SignInWithCredentialRequest(AuthCredential credential, String tenantId) {
        super(1);
        // A null credential throws here with this message before any request is built; tenantId is
        // not checked and goes to fromCredential as given.
        Preconditions.checkNotNull(credential, "credential cannot be null");
        credentialRequest = AssertionRequests.fromCredential(credential, tenantId);
    }

    @Override
    public final String getOperationName() {
        return "signInWithCredential";
    }

    @Override
    public final TaskApiCall createTaskApiCall() {
        return TaskApiCall.builder()
                .setAutoResolveMissingFeatures(false)
                .setFeatures(!directCall && !skipFeatures ? new Feature[]{AuthFeatures.FIREBASE_AUTH} : null)
                .run((givenClient, givenTask) -> {
                    resultHolder = new TaskCompletionHolder(this, (TaskCompletionSource) givenTask);
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    // Direct mode hands the bare request to updateEmail. Otherwise it is wrapped
                    // in a CredentialSignInRequest for getTokenForCredential, and both paths
                    // report through serviceCallbacks.
                    if (directCall) {
                        service.updateEmail(credentialRequest, serviceCallbacks);
                        return;
                    }
                    service.getTokenForCredential(new CredentialSignInRequest(credentialRequest), serviceCallbacks);
                }).build();
    }
}

/*
 * Links a federated credential to an existing user. The credential is converted once into a
 * VerifyAssertionRequest and sent to the service's linkCredential together with the user's uid. On
 * success, the userInfo held by the operation becomes a new AuthUser, which is handed to the
 * sign-in callback and becomes the task's AuthResult.
 */
package firebase.auth.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AuthFeatures;
import com.google.android.gms.internal.firebase_auth.LinkAssertionRequest;
import com.google.android.gms.internal.firebase_auth.VerifyAssertionRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.AssertionRequests;
import com.google.firebase.auth.internal.AuthUser;
import com.google.firebase.auth.internal.SignInCallback;

/**
 * Links the given federated auth credential to the provided user.
 */
final class LinkFederatedCredentialRequest extends BaseAuthOperation {

    private final VerifyAssertionRequest credentialRequest;

    /**
     * Constructs the request to link the given federated credential.
     * @param credential The credential to link.
     */
    public LinkFederatedCredentialRequest(AuthCredential credential) {
        super(2);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        // The credential is checked before conversion, so a null credential throws here. The
        // converted request is kept in the field and reused each time the call runs.
        credentialRequest = AssertionRequests.fromCredential(credential, null);
    }

    @Override
    public final String getOperationName() {
        return "linkFederatedCredential";
    }

    @Override
    public final TaskApiCall createTaskApiCall() {
        return TaskApiCall.builder()
                .setAutoResolveMissingFeatures(false)
                .setFeatures(!directCall && !skipFeatures ? new Feature[]{AuthFeatures.FIREBASE_AUTH} : null)
                .run((givenClient, givenTask) -> {
                    resultHolder = new TaskCompletionHolder(this, (TaskCompletionSource) givenTask);
                    // Both paths wrap the user's uid and the request in a LinkAssertionRequest for
                    // linkCredential.
                    boolean directCall = LinkFederatedCredentialRequest.this.directCall;
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    if (directCall) {
                        // user.getUid() is read when the call runs, so the user must already be
                        // set on the operation, as AuthApiClient.linkCredential does.
                        service.linkCredential(new LinkAssertionRequest(user.getUid(), credentialRequest), serviceCallbacks);
                        return;
                    }
                    service.linkCredential(new LinkAssertionRequest(user.getUid(), credentialRequest), serviceCallbacks);
                }).build();
    }

    @Override
    public final void doExecute() {
        // The callback gets the new AuthUser together with the token response, and the same
        // AuthUser instance goes into the AuthResult.
        AuthUser createdUser = AuthApiClient.createUser(app, userInfo);
        ((SignInCallback) resultCallback).onSignedIn(tokenResponse, createdUser);
        setResult(new AuthResult(createdUser));
    }
}

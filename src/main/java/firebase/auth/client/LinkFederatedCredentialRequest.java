package firebase.auth.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.y1_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;

import y4.d0_2;
import y4.v_2;
import y4.x_2;

/**
 * Links the given federated auth credential to the provided user.
 */
final class LinkFederatedCredentialRequest extends BaseAuthOperation {

    private final y1_2 credentialRequest;

    /**
     * Constructs the request to link the given federated credential.
     * @param credential The credential to link.
     */
    public LinkFederatedCredentialRequest(AuthCredential credential) {
        super(2);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        // The credential is converted to the service request once, here, with null as the second
        // argument.
        credentialRequest = v_2.a(credential, null);
    }

    @Override
    public final String getOperationName() {
        return "linkFederatedCredential";
    }

    @Override
    public final TaskApiCall createTaskApiCall() {
        return TaskApiCall.builder()
                .setAutoResolveMissingFeatures(false)
                .setFeatures(!directCall && !skipFeatures ? new Feature[]{com.google.android.gms.internal.firebase_auth.d1_2.b} : null)
                .run((givenClient, givenTask) -> {
                    resultHolder = new TaskCompletionHolder(this, (TaskCompletionSource) givenTask);
                    // Both paths wrap the user's U() value and the request in a p0_2 request for
                    // linkCredential.
                    boolean directCall = LinkFederatedCredentialRequest.this.directCall;
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    if (directCall) {
                        service.linkCredential(new com.google.android.gms.internal.firebase_auth.p0_2(user.getUid(), credentialRequest), serviceCallbacks);
                        return;
                    }
                    service.linkCredential(new com.google.android.gms.internal.firebase_auth.p0_2(user.getUid(), credentialRequest), serviceCallbacks);
                }).build();
    }

    @Override
    public final void doExecute() {
        // The result user is rebuilt from the returned userInfo, and the same instance goes to the
        // callback and into the result.
        d0_2 createdUser = AuthApiClient.createUser(app, userInfo);
        ((y4.b_2) resultCallback).a(tokenResponse, createdUser);
        setResult(new x_2(createdUser));
    }
}

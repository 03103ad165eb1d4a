package firebase.auth.client;

import y4.d0_2;
import y4.x_2;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthCredential;

final class LinkPhoneCredentialRequest extends BaseAuthOperation {

    private final PhoneAuthCredential phoneCredential;

    /**
     * Constructs the request to link the given Phone Auth credential.
     * @param credential The phone auth credential to link.
     */
    public LinkPhoneCredentialRequest(PhoneAuthCredential credential) {
        super(2);
        phoneCredential = (PhoneAuthCredential) Preconditions.checkNotNull(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkPhoneAuthCredential";
    }

    @Override
    public final TaskApiCall createTaskApiCall() {
        return TaskApiCall.builder()
                .setAutoResolveMissingFeatures(false)
                .setFeatures(!directCall && !skipFeatures ? new Feature[]{com.google.android.gms.internal.firebase_auth.d1_2.b}
                        : null)
                .run((givenClient, givenTask) -> {
                    resultHolder = new TaskCompletionHolder(LinkPhoneCredentialRequest.this,
                            (TaskCompletionSource) givenTask);
                    boolean directCall = LinkPhoneCredentialRequest.this.directCall;
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    // Both paths call linkWithPhoneNumber with the user's U() value.
                    if (directCall) {
                        service.linkWithPhoneNumber(user.getUid(),
                                phoneCredential,
                                serviceCallbacks);
                        return;
                    }
                    service.linkWithPhoneNumber(user.getUid(), phoneCredential, serviceCallbacks);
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

/*
 * Links a phone credential to an existing user by calling linkWithPhoneNumber on the service with
 * the user's uid. As in the federated link, it then builds an AuthUser from the held userInfo,
 * reports it to the sign-in callback and sets it as the AuthResult.
 */
package firebase.auth.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AuthFeatures;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.AuthUser;
import com.google.firebase.auth.internal.SignInCallback;

final class LinkPhoneCredentialRequest extends BaseAuthOperation {

    private final PhoneAuthCredential phoneCredential;

    /**
     * Constructs the request to link the given Phone Auth credential.
     * @param credential The phone auth credential to link.
     */
    public LinkPhoneCredentialRequest(PhoneAuthCredential credential) {
        super(2);
        // checkNotNull returns its argument, so one step both throws on a null credential and
        // stores a non-null one. The credential is sent to the service as is, with no conversion.
        phoneCredential = Preconditions.checkNotNull(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkPhoneAuthCredential";
    }

    @Override
    public final TaskApiCall createTaskApiCall() {
        return TaskApiCall.builder()
                .setAutoResolveMissingFeatures(false)
                .setFeatures(!directCall && !skipFeatures ? new Feature[]{AuthFeatures.FIREBASE_AUTH}
                        : null)
                .run((givenClient, givenTask) -> {
                    resultHolder = new TaskCompletionHolder(LinkPhoneCredentialRequest.this,
                            (TaskCompletionSource) givenTask);
                    boolean directCall = LinkPhoneCredentialRequest.this.directCall;
                    FirebaseAuthService service = ((AuthServiceClient) givenClient).getService();
                    // Both paths call linkWithPhoneNumber with the user's uid.
                    if (directCall) {
                        // The uid is read when the call runs, so the user has to be set on the
                        // operation beforehand.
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
        // createUser throws on a null app or userInfo, so both must be present when doExecute
        // runs.
        AuthUser createdUser = AuthApiClient.createUser(app, userInfo);
        ((SignInCallback) resultCallback).onSignedIn(tokenResponse, createdUser);
        setResult(new AuthResult(createdUser));
    }
}

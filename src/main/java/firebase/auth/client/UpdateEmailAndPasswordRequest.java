/*
 * Sets the current user's e-mail and password in one operation. Both values are checked as
 * non-empty and kept. When the call runs, it records its task in resultHolder and sends the
 * inherited user's uid along with them, either as separate arguments or inside a
 * ProfileUpdateRequest.
 */
package firebase.auth.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AuthFeatures;
import com.google.android.gms.internal.firebase_auth.ProfileUpdateRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Sets the user's e-mail and password.
 */
final class UpdateEmailAndPasswordRequest extends BaseAuthOperation {

    private final String email;
    private final String password;

    public UpdateEmailAndPasswordRequest(String email, String password, String tenantId) {
        super(2);
        // checkNotEmpty rejects both null and empty text and returns the value, so a bad e-mail or
        // password throws here, before any call is built.
        this.email = Preconditions.checkNotEmpty(email, "email cannot be null or empty");
        this.password = Preconditions.checkNotEmpty(password, "password cannot be null or empty");
    }

    @Override
    public final String getOperationName() {
        return "updateEmailAndPassword";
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
                        // user must be set before the call runs, because both paths read its uid.
                        // Direct mode passes uid, e-mail and password to signInWithPhoneCode;
                        // otherwise updateProfile gets them as one ProfileUpdateRequest.
                        service.signInWithPhoneCode(user.getUid(), email, password, serviceCallbacks);
                        return;
                    }
                    service.updateProfile(new ProfileUpdateRequest(user.getUid(), email, password), serviceCallbacks);
                }).build();
    }
}

package firebase.auth.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AuthFeatures;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Links a phone credential to the user.
 */
final class LinkPhoneNumberRequest extends BaseAuthOperation {

    private final PhoneAuthCredential phoneCredential;

    public LinkPhoneNumberRequest(PhoneAuthCredential credential, String tenantId) {
        super(2);
        phoneCredential = Preconditions.checkNotNull(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkPhoneNumber";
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
                        service.linkWithPhoneNumber(user.getUid(), phoneCredential, serviceCallbacks);
                        return;
                    }
                    service.linkWithPhoneNumber(user.getUid(), phoneCredential, serviceCallbacks);
                }).build();
    }
}

package firebase.auth.client;

import w4.r_2;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Links a phone credential to the user.
 */
final class LinkPhoneNumberRequest extends BaseAuthOperation {

    private final r_2 phoneCredential;

    public LinkPhoneNumberRequest(r_2 credential, String tenantId) {
        super(2);
        phoneCredential = (r_2) Preconditions.checkNotNull(credential, "credential cannot be null");
    }

    @Override
    public final String getOperationName() {
        return "linkPhoneNumber";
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
                        service.linkWithPhoneNumber(user.U(), phoneCredential, serviceCallbacks);
                        return;
                    }
                    service.linkWithPhoneNumber(user.U(), phoneCredential, serviceCallbacks);
                }).build();
    }
}

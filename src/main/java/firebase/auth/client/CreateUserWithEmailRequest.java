package firebase.auth.client;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AuthFeatures;
import com.google.android.gms.internal.firebase_auth.CreateUserRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Creates a user with an e-mail and a password.
 */
final class CreateUserWithEmailRequest extends BaseAuthOperation {

    private final String email;
    private final String password;
    private final String tenantId;

    public CreateUserWithEmailRequest(String email, String password, String tenantId) {
        super(2);
        this.email = Preconditions.checkNotEmpty(email, "email cannot be null or empty");
        this.password = Preconditions.checkNotEmpty(password, "password cannot be null or empty");
        this.tenantId = tenantId;
    }

    @Override
    public final String getOperationName() {
        return "createUserWithEmailAndPassword";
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
                        service.createUserWithEmail(email, password, serviceCallbacks);
                        return;
                    }
                    service.deleteAccount(new CreateUserRequest(email, password, tenantId), serviceCallbacks);
                }).build();
    }
}

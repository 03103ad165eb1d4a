package firebase.auth.client;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Turns a failed status from the auth service into the exception a task fails with.
 */
final class AuthExceptionMapper {
    private AuthExceptionMapper() {
    }

    static Exception fromStatus(Status status) {
        return new ApiException(status);
    }
}

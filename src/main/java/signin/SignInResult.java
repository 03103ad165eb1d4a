package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import result.StatusResult;

/**
 * Result object for sign-in requests, holding the account and the status.
 */
public class SignInResult implements StatusResult {

    /**
     * Both fields are set only by the constructor and returned as given, so either may be null if
     * the caller passes null.
     */
    private GoogleSignInAccount account;
    private Status status;

    /**
     * Creates a new sign-in result with the given account and status.
     */
    public SignInResult(GoogleSignInAccount account,
                        Status status) {
        this.account = account;
        this.status = status;
    }

    /**
     * The account resulting from the sign-in attempt.
     */
    public GoogleSignInAccount getAccount() {
        return account;
    }

    /**
     * The status of the sign-in attempt.
     */
    @Override
    public Status getStatus() {
        return status;
    }
}

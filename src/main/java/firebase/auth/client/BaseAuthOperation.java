package firebase.auth.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AccountInfo;
import com.google.android.gms.internal.firebase_auth.PhoneVerificationResponse;
import com.google.android.gms.internal.firebase_auth.ProfileResponse;
import com.google.android.gms.internal.firebase_auth.SignInVerificationResponse;
import com.google.android.gms.internal.firebase_auth.TokenResponse;
import com.google.android.gms.internal.firebase_auth.UserResponse;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.AuthUser;
import com.google.firebase.auth.internal.SignInCallback;
import com.google.firebase.auth.internal.UserCallback;

/**
 * One auth operation: what it sends is made by createTaskApiCall, and the service's answer comes
 * back through serviceCallbacks, which store it and run doExecute. doExecute hands the result to
 * the callback and completes the task with setResult; by default the result is the signed-in user.
 */
abstract class BaseAuthOperation implements AuthOperation {
    final int operationType;
    boolean directCall;
    boolean skipFeatures;
    TaskCompletionHolder resultHolder;
    final FirebaseAuthCallbacks serviceCallbacks = new ServiceCallbacks();
    TokenResponse tokenResponse;
    FirebaseUser user;
    FirebaseApp app;
    AccountInfo userInfo;
    Object resultCallback;
    Object failureCallback;

    BaseAuthOperation(int operationType) {
        this.operationType = operationType;
    }

    final BaseAuthOperation setApp(FirebaseApp app) {
        this.app = Preconditions.checkNotNull(app, "firebaseApp cannot be null");
        return this;
    }

    final BaseAuthOperation setUser(FirebaseUser user) {
        this.user = Preconditions.checkNotNull(user, "firebaseUser cannot be null");
        return this;
    }

    final BaseAuthOperation setCallback(Object callback) {
        this.resultCallback = Preconditions.checkNotNull(callback, "external callback cannot be null");
        return this;
    }

    final BaseAuthOperation setFailureCallback(Object callback) {
        this.failureCallback = Preconditions.checkNotNull(callback, "external failure callback cannot be null");
        return this;
    }

    final void setResult(Object result) {
        resultHolder.setResult(result);
    }

    public abstract String getOperationName();

    public abstract TaskApiCall createTaskApiCall();

    /**
     * Rebuilds the user from the returned userInfo; the same instance goes to the callback and
     * into the result.
     */
    public void doExecute() {
        AuthUser createdUser = AuthApiClient.createUser(app, userInfo);
        ((SignInCallback) resultCallback).onSignedIn(tokenResponse, createdUser);
        setResult(new AuthResult(createdUser));
    }

    private void complete() {
        try {
            doExecute();
        } catch (RuntimeException e) {
            resultHolder.setFailure(e);
        }
    }

    private void fail(Status status) {
        if (failureCallback instanceof UserCallback) {
            ((UserCallback) failureCallback).onFailure(status);
        }
        resultHolder.setFailure(AuthExceptionMapper.fromStatus(status));
    }

    private final class ServiceCallbacks extends FirebaseAuthCallbacksStub {
        @Override
        public void onSignInResponse(TokenResponse response) {
            tokenResponse = response;
            complete();
        }

        @Override
        public void onSignInWithUser(TokenResponse response, AccountInfo info) {
            tokenResponse = response;
            userInfo = info;
            complete();
        }

        @Override
        public void onStatus(Status status) {
            fail(status);
        }

        @Override
        public void onStatusWithCredential(Status status, PhoneAuthCredential credential) {
            fail(status);
        }

        @Override
        public void onRequestDone() {
        }

        @Override
        public void onPhoneResult(PhoneVerificationResponse response) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onVerifyResponse(SignInVerificationResponse response) {
        }

        @Override
        public void onStringResult(String value) {
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onUserResponse(UserResponse response) {
        }

        @Override
        public void onTokenResult(String token) {
        }

        @Override
        public void onCredentialResult(PhoneAuthCredential credential) {
        }

        @Override
        public void onProfileResult(ProfileResponse response) {
        }
    }
}

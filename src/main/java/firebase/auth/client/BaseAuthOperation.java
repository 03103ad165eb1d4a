package firebase.auth.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.e1_2;
import com.google.android.gms.internal.firebase_auth.f1_2;
import com.google.android.gms.internal.firebase_auth.i1_2;
import com.google.android.gms.internal.firebase_auth.k1_2;
import com.google.android.gms.internal.firebase_auth.o1_2;
import com.google.android.gms.internal.firebase_auth.v1_2;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;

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
    o1_2 tokenResponse;
    FirebaseUser user;
    FirebaseApp app;
    k1_2 userInfo;
    Object resultCallback;
    Object failureCallback;

    BaseAuthOperation(int operationType) {
        this.operationType = operationType;
    }

    final BaseAuthOperation setApp(FirebaseApp app) {
        this.app = (FirebaseApp) Preconditions.checkNotNull(app, "firebaseApp cannot be null");
        return this;
    }

    final BaseAuthOperation setUser(FirebaseUser user) {
        this.user = (FirebaseUser) Preconditions.checkNotNull(user, "firebaseUser cannot be null");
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
        y4.d0_2 createdUser = AuthApiClient.createUser(app, userInfo);
        ((y4.b_2) resultCallback).a(tokenResponse, createdUser);
        setResult(new y4.x_2(createdUser));
    }

    private void complete() {
        try {
            doExecute();
        } catch (RuntimeException e) {
            resultHolder.setFailure(e);
        }
    }

    private void fail(Status status) {
        if (failureCallback instanceof y4.s_2) {
            ((y4.s_2) failureCallback).b(status);
        }
        resultHolder.setFailure(AuthExceptionMapper.fromStatus(status));
    }

    private final class ServiceCallbacks extends FirebaseAuthCallbacksStub {
        @Override
        public void onSignInResponse(o1_2 response) {
            tokenResponse = response;
            complete();
        }

        @Override
        public void onSignInWithUser(o1_2 response, k1_2 info) {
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
        public void onPhoneResult(e1_2 response) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onVerifyResponse(f1_2 response) {
        }

        @Override
        public void onStringResult(String value) {
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onUserResponse(v1_2 response) {
        }

        @Override
        public void onTokenResult(String token) {
        }

        @Override
        public void onCredentialResult(PhoneAuthCredential credential) {
        }

        @Override
        public void onProfileResult(i1_2 response) {
        }
    }
}

/*
 * Turns each public auth call into a request object, runs it through the inherited executeRequest
 * or executeTokenRequest, and chains the request's own result handling onto the returned task
 * through chainTask. Every request gets the FirebaseApp and a callback. Requests about an existing
 * user also get the user and use the same callback for failures. Construction starts the auth
 * module load at once on a background executor and keeps the resulting Future for the client's
 * lifetime. createUser is the shared step that turns the service's account info into an AuthUser
 * for the link requests.
 */
package firebase.auth.client;

import android.content.Context;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.AccountInfo;
import com.google.android.gms.internal.firebase_auth.ExecutorFactory;
import com.google.android.gms.internal.firebase_auth.ExecutorPriority;
import com.google.android.gms.internal.firebase_auth.ProviderUserInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.AuthUser;
import com.google.firebase.auth.internal.SecondFactors;
import com.google.firebase.auth.internal.SignInCallback;
import com.google.firebase.auth.internal.UserCallback;
import com.google.firebase.auth.internal.UserInfoEntry;
import com.google.firebase.auth.internal.UserMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Builds auth operations and runs them against the auth service.
 */
public final class AuthApiClient extends BaseAuthRequest {

    /**
     * The application context.
     */
    private final Context context;

    /**
     * The Play service client settings.
     */
    private final ClientSettings clientSettings;

    /**
     * Pending result of the module load.
     */
    private final Future loadFuture;

    /**
     * startModuleLoad reads loadFuture, which is still null while the constructor runs, so
     * construction always submits a new load. Context and clientSettings must be assigned before
     * that call because the load task is built from them.
     */
    AuthApiClient(Context context, ClientSettings clientSettings) {
        this.context = context;
        this.clientSettings = clientSettings;
        this.loadFuture = startModuleLoad();
    }

    /**
     * Chains the result handling of the given operation onto the task.
     *
     * @param continuation The operation whose result handling is chained.
     * @return the chained task
     */
    private final Task chainTask(Task task, AuthOperation continuation) {
        // continueWith runs an OperationContinuation, built from this client and the operation,
        // once the executed task completes. The returned task completes with whatever that
        // continuation yields.
        return task.continueWith(new OperationContinuation(this, continuation));
    }

    /**
     * The entry list always starts with an entry for the account itself tagged "firebase",
     * followed by one entry per provider in provider order. With null or empty providers the list
     * holds only that first entry; an account with two providers gives three entries. Metadata,
     * e-mail verification, phone number and second factors are set from the account info after the
     * user is built. A null app or userInfo throws from Preconditions before anything is built.
     */
    static AuthUser createUser(FirebaseApp app, AccountInfo userInfo) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(userInfo);
        List list = new ArrayList();
        list.add(new UserInfoEntry(userInfo, "firebase"));
        List providers = userInfo.getProviders();
        if (providers != null && !providers.isEmpty()) {
            for (int i = 0; i < providers.size(); i++)
                list.add(new UserInfoEntry((ProviderUserInfo) providers.get(i)));
        }
        AuthUser user = new AuthUser(app, list);
        user.setMetadata(new UserMetadata(userInfo.getLastSignInTimestamp(), userInfo.getCreationTimestamp()));
        user.setEmailVerified(userInfo.isEmailVerified());
        user.setPhoneNumber(userInfo.getPhoneNumber());
        user.setSecondFactors(SecondFactors.copy(userInfo.getSecondFactors()));
        return user;
    }

    /**
     * Starts loading the auth module unless a load is already pending.
     *
     * @return A {@link Future} for the module loading.
     */
    @Override
    final Future startModuleLoad() {
        // Returns the stored future when there is one, so after construction the load is not
        // started again. Only the call made from the constructor finds the field null.
        Future future = loadFuture;
        if (future != null)
            return future;
        final Context context = this.context;
        final ClientSettings clientSettings = this.clientSettings;
        ModuleLoaderTask task = new ModuleLoaderTask(clientSettings, context);
        // A fresh executor is requested from ExecutorFactory for each load. The submitted
        // ModuleLoaderTask yields the ModuleClients when the future completes.
        ExecutorService executor = ExecutorFactory.getInstance().createExecutor(ExecutorPriority.DEFAULT);
        return executor.submit(task);
    }

    public final Task signInWithCredential(FirebaseApp app, AuthCredential credential, String tenantId, SignInCallback callback) {
        // Sign-in requests set no user and no failure callback. The cast is needed because the
        // chained setters do not return the concrete request type.
        SignInWithCredentialRequest request = (SignInWithCredentialRequest) new SignInWithCredentialRequest(credential, tenantId).setApp(app).setCallback(callback);
        return chainTask(executeRequest(request), request);
    }

    public final Task signInWithPhoneCredential(FirebaseApp app, EmailAuthCredential credential, SignInCallback callback) {
        SignInWithPhoneCredentialRequest request = (SignInWithPhoneCredentialRequest) new SignInWithPhoneCredentialRequest(credential).setApp(app).setCallback(callback);
        return chainTask(executeRequest(request), request);
    }

    public final Task getAccessToken(FirebaseApp app, FirebaseUser user, String refreshToken, UserCallback callback) {
        // Unlike the other methods, this one goes through executeTokenRequest rather than
        // executeRequest. The same callback serves as both result and failure callback.
        GetAccessTokenRequest request = (GetAccessTokenRequest) new GetAccessTokenRequest(refreshToken).setApp(app).setUser(user).setCallback(callback).setFailureCallback(callback);
        return chainTask(executeTokenRequest(request), request);
    }

    public final Task linkCredential(FirebaseApp app, FirebaseUser user, AuthCredential credential, UserCallback callback) {
        // Each null argument throws from Preconditions before the provider check and before any
        // request is built.
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(credential);
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(callback);
        List list = user.getProviders();
        // Linking a credential whose provider is already among the user's providers fails at once
        // with status 17015, and no request is made.
        if (list != null && list.contains(credential.getProvider())) {
            return Tasks.forException(AuthExceptionMapper.fromStatus(new Status(17015)));
        }
        // E-mail credentials with a password go to LinkCredentialRequest, e-mail links to
        // LinkFlaggedCredentialRequest.
        if (credential instanceof EmailAuthCredential) {
            EmailAuthCredential typedCredential = (EmailAuthCredential) credential;
            if (!typedCredential.isEmailLink()) {
                LinkCredentialRequest linkRequest = (LinkCredentialRequest) new LinkCredentialRequest(typedCredential).setApp(app).setUser(user).setCallback(callback).setFailureCallback(callback);
                return chainTask(executeRequest(linkRequest), linkRequest);
            }
            LinkFlaggedCredentialRequest flaggedRequest = (LinkFlaggedCredentialRequest) new LinkFlaggedCredentialRequest(typedCredential).setApp(app).setUser(user).setCallback(callback).setFailureCallback(callback);
            return chainTask(executeRequest(flaggedRequest), flaggedRequest);
        }
        // PhoneAuthCredential credentials take the phone link path. Any other credential type falls through to the
        // federated link below.
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phoneCredential = (PhoneAuthCredential) credential;
            LinkPhoneCredentialRequest phoneRequest = (LinkPhoneCredentialRequest) new LinkPhoneCredentialRequest(phoneCredential).setApp(app).setUser(user).setCallback(callback).setFailureCallback(callback);
            return chainTask(executeRequest(phoneRequest), phoneRequest);
        }
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(credential);
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(callback);
        LinkFederatedCredentialRequest federatedRequest = (LinkFederatedCredentialRequest) new LinkFederatedCredentialRequest(credential).setApp(app).setUser(user).setCallback(callback).setFailureCallback(callback);
        return chainTask(executeRequest(federatedRequest), federatedRequest);
    }

    public final Task signInWithPhoneNumber(FirebaseApp app, PhoneAuthCredential credential, String tenantId, SignInCallback callback) {
        SignInWithPhoneNumberRequest request = (SignInWithPhoneNumberRequest) new SignInWithPhoneNumberRequest(credential, tenantId).setApp(app).setCallback(callback);
        return chainTask(executeRequest(request), request);
    }

    public final Task createUserWithEmail(FirebaseApp app, String email, String password, String tenantId, SignInCallback callback) {
        CreateUserWithEmailRequest request = (CreateUserWithEmailRequest) new CreateUserWithEmailRequest(email, password, tenantId).setApp(app).setCallback(callback);
        return chainTask(executeRequest(request), request);
    }

    public final Task updateEmailAndPassword(FirebaseApp app, FirebaseUser user, String email, String password, String tenantId, UserCallback callback) {
        UpdateEmailAndPasswordRequest request = (UpdateEmailAndPasswordRequest) new UpdateEmailAndPasswordRequest(email, password, tenantId).setApp(app).setUser(user).setCallback(callback).setFailureCallback(callback);
        return chainTask(executeRequest(request), request);
    }

    public final Task reauthenticate(FirebaseApp app, FirebaseUser user, AuthCredential credential, String tenantId, UserCallback callback) {
        ReauthenticateRequest request = (ReauthenticateRequest) new ReauthenticateRequest(credential, tenantId).setApp(app).setUser(user).setCallback(callback).setFailureCallback(callback);
        return chainTask(executeRequest(request), request);
    }

    public final Task reauthenticateWithPhone(FirebaseApp app, FirebaseUser user, EmailAuthCredential credential, UserCallback callback) {
        ReauthenticateWithPhoneRequest request = (ReauthenticateWithPhoneRequest) new ReauthenticateWithPhoneRequest(credential).setApp(app).setUser(user).setCallback(callback).setFailureCallback(callback);
        return chainTask(executeRequest(request), request);
    }

    public final Task linkPhoneNumber(FirebaseApp app, FirebaseUser user, PhoneAuthCredential credential, String tenantId, UserCallback callback) {
        LinkPhoneNumberRequest request = (LinkPhoneNumberRequest) new LinkPhoneNumberRequest(credential, tenantId).setApp(app).setUser(user).setCallback(callback).setFailureCallback(callback);
        return chainTask(executeRequest(request), request);
    }
}

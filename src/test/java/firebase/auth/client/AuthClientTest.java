/*
 * Exercises AuthApiClient under Robolectric against the installed DynamiteModule, checking that
 * each operation's Task result and the shared UserCallback agree. Before each test ModuleState is
 * reset, so module detection runs again. The callback's records land in the delivered and failures
 * lists, which the assertions read back. Further tests cover the direct path taken when a local
 * module version is installed, the early failure when linking a provider the user already has, and
 * how FirebaseAuthCallbacksStub maps each binder transaction code to one callback method.
 */
package firebase.auth.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.firebase_auth.AccountInfo;
import com.google.android.gms.internal.firebase_auth.PhoneVerificationResponse;
import com.google.android.gms.internal.firebase_auth.ProfileResponse;
import com.google.android.gms.internal.firebase_auth.ProviderUserInfo;
import com.google.android.gms.internal.firebase_auth.SignInVerificationResponse;
import com.google.android.gms.internal.firebase_auth.TokenResponse;
import com.google.android.gms.internal.firebase_auth.UserResponse;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.AuthUser;
import com.google.firebase.auth.internal.UserCallback;
import com.google.firebase.auth.internal.UserInfoEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the application context that AuthApiClient and ModuleLoaderTask are built
 * with.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthClientTest {
    /**
     * One app instance, named "[DEFAULT]", is passed to every call in a test.
     */
    private final FirebaseApp app = new FirebaseApp("[DEFAULT]");
    /**
     * Each onSignedIn adds the token response and then the user, in call order, so index 0 is the
     * first token and index 1 the first user.
     */
    private final List<Object> delivered = new ArrayList<>();
    /**
     * Collects each Status the client reports through onFailure; the end-to-end test requires this
     * list to stay empty.
     */
    private final List<Status> failures = new ArrayList<>();
    /**
     * Every call in a test shares this callback, so both lists accumulate across calls and are
     * never cleared between them.
     */
    private final UserCallback callback = new UserCallback() {
        @Override
        public void onSignedIn(TokenResponse tokenResponse, FirebaseUser user) {
            delivered.add(tokenResponse);
            delivered.add(user);
        }

        @Override
        public void onFailure(Status status) {
            failures.add(status);
        }
    };

    @Before
    public void detectAgain() {
        // Both cached values go back to -1 and the module is reinstalled at version 0 with no
        // binders, so a version cached by an earlier test can't steer this test's path.
        ModuleState.loadStatus = -1;
        ModuleState.localVersion = -1;
        DynamiteModule.install("com.google.firebase.auth", 0, null);
    }

    /**
     * Builds a fresh client on each call, each one with the key "api-key" in its ClientSettings.
     */
    private AuthApiClient client() {
        return new AuthApiClient(RuntimeEnvironment.getApplication(), new ClientSettings("api-key"));
    }

    @Test
    public void operationsRunEndToEndThroughTheAuthService() {
        AuthApiClient client = client();
        // The expected uid joins provider and token with a colon, "google.com:id-token", and the
        // expected access token is "access-" plus that uid.
        Task signIn = client.signInWithCredential(app, new AuthCredential("google.com", "id-token"), null, callback);
        assertTrue(signIn.isSuccessful());
        AuthUser user = ((AuthResult) signIn.getResult()).user;
        assertEquals("google.com:id-token", user.getUid());
        assertEquals(List.of("google.com"), user.getProviders());
        // delivered.get(0) is the TokenResponse because onSignedIn adds it before the user.
        assertEquals("access-google.com:id-token", ((TokenResponse) delivered.get(0)).getAccessToken());
        assertEquals(user, delivered.get(1));

        // The refresh token "refresh-1" is expected back as the access token "access-refresh-1".
        Task token = client.getAccessToken(app, user, "refresh-1", callback);
        assertEquals("access-refresh-1", ((GetTokenResult) token.getResult()).token);

        // After linking a phone credential, the returned user lists only "phone" as its provider.
        Task linked = client.linkCredential(app, user, new PhoneAuthCredential("+821012345678", "123456"), callback);
        assertEquals(List.of("phone"), ((AuthResult) linked.getResult()).user.getProviders());
        // An email sign-up is expected to yield the uid "password:" followed by the address.
        Task created = client.createUserWithEmail(app, "kim@example.com", "secret", null, callback);
        assertEquals("password:kim@example.com", ((AuthResult) created.getResult()).user.getUid());
        assertTrue(client.updateEmailAndPassword(app, user, "lee@example.com", "secret2", null, callback).isSuccessful());
        assertTrue(client.reauthenticate(app, user, new AuthCredential("google.com", "id-token"), null, callback).isSuccessful());
        assertTrue(client.linkCredential(app, user, new EmailAuthCredential("lee@example.com", "pw"), callback).isSuccessful());
        // An email credential with a null password is still expected to succeed.
        assertTrue(client.linkCredential(app, user, new EmailAuthCredential("lee@example.com", null), callback).isSuccessful());
        assertTrue(client.linkCredential(app, user, new AuthCredential("apple.com", "apple-token"), callback).isSuccessful());
        assertTrue(client.signInWithPhoneCredential(app, new EmailAuthCredential("lee@example.com", "pw"), callback).isSuccessful());
        assertTrue(client.signInWithPhoneNumber(app, new PhoneAuthCredential("+8210", "1"), null, callback).isSuccessful());
        assertTrue(client.reauthenticateWithPhone(app, user, new EmailAuthCredential("lee@example.com", "pw"), callback).isSuccessful());
        assertTrue(client.linkPhoneNumber(app, user, new PhoneAuthCredential("+8210", "1"), null, callback).isSuccessful());
        // None of the calls above may have reached onFailure.
        assertTrue(failures.isEmpty());
    }

    @Test
    public void aLocalModuleMakesDirectCallsDetectedOncePerProcess() {
        // Version 3 with an empty binder map sends the client down the direct path.
        DynamiteModule.install("com.google.firebase.auth", 3, Collections.<String, IBinder>emptyMap());
        AuthApiClient client = client();
        // This anonymous AuthUser overrides getUid to return a fixed "uid-1", and its provider
        // list is empty.
        Task token = client.getAccessToken(app, new AuthUser(app, List.of()) {
            @Override
            public String getUid() {
                return "uid-1";
            }
        }, "refresh-9", callback);
        // the direct path refreshes the token too, and the response carries the refresh token
        assertEquals("access-refresh-9", ((GetTokenResult) token.getResult()).token);
        assertEquals("refresh-9", ((TokenResponse) delivered.get(0)).getRefreshToken());
        // Detection has cached version 3 in ModuleState.
        assertEquals(3, ModuleState.localVersion);

        // Reinstalling at version 0 does not clear that cache: a new ModuleLoaderTask still
        // reports version 3. Detection therefore runs once per process unless ModuleState is
        // reset, as detectAgain does.
        DynamiteModule.install("com.google.firebase.auth", 0, null);
        ModuleClients clients = (ModuleClients) new ModuleLoaderTask(new ClientSettings("k"), RuntimeEnvironment.getApplication()).call();
        assertEquals(3, clients.info.localVersion);
        // Once a local module is known, the remote client's settings are expected to have
        // noFallback set.
        assertTrue(((AuthGoogleApi) clients.remoteClient).settings.noFallback);
    }

    @Test
    public void linkingAProviderTheUserHasFailsAtOnce() {
        // The user already lists "google.com" through a provider entry, next to the "firebase"
        // entry built from AccountInfo.
        AuthUser user = new AuthUser(app, List.of(new UserInfoEntry(new AccountInfo("uid", null, null, null, 0, 0, false), "firebase"),
                new UserInfoEntry(new ProviderUserInfo("google.com", "g"))));
        Task task = client().linkCredential(app, user, new AuthCredential("google.com", "id-token"), callback);
        assertFalse(task.isSuccessful());
        // The task fails with status code 17015, and because delivered stays empty, onSignedIn was
        // never called.
        assertEquals(17015, ((ApiException) task.getException()).getStatusCode());
        assertTrue(delivered.isEmpty());
    }

    /** Records which callback each binder code reached. */
    private static final class Recorder extends FirebaseAuthCallbacksStub {
        /**
         * Labels are kept in the order dispatch reached the overrides. Each label holds a short
         * method name plus the payload field it read, so both the code and the payload can be
         * checked.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onStatus(Status status) { calls.add("status " + status.getStatusCode()); }
        @Override public void onRequestDone() { calls.add("done"); }
        @Override public void onPhoneResult(PhoneVerificationResponse response) { calls.add("phone " + response.value); }
        @Override public void onSignInResponse(TokenResponse response) { calls.add("signIn " + response.getAccessToken()); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onFinish() { calls.add("finish"); }
        @Override public void onVerifyResponse(SignInVerificationResponse response) { calls.add("verify " + response.value); }
        @Override public void onStringResult(String value) { calls.add("string " + value); }
        @Override public void onStatusWithCredential(Status status, PhoneAuthCredential credential) { calls.add("statusCredential " + status.getStatusCode() + " " + credential.phoneNumber); }
        @Override public void onSignInWithUser(TokenResponse response, AccountInfo user) { calls.add("signInUser " + user.localId); }
        @Override public void onMessage(String message) { calls.add("message " + message); }
        @Override public void onUserResponse(UserResponse response) { calls.add("user " + response.value); }
        @Override public void onTokenResult(String token) { calls.add("token " + token); }
        @Override public void onCredentialResult(PhoneAuthCredential credential) { calls.add("credential " + credential.phoneNumber); }
        @Override public void onProfileResult(ProfileResponse response) { calls.add("profile " + response.value); }
    }

    /**
     * Writes the int 1 ahead of the object, which is the layout AIDL uses for a non-null
     * Parcelable, so the stub's reader finds a value to unparcel.
     */
    private static void write(Parcel parcel, android.os.Parcelable value) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    @Test
    public void theCallbackStubDispatchesEachBinderCode() throws Exception {
        Recorder recorder = new Recorder();
        // These payloads are shared across codes: tokens for codes 1 and 2, user for code 2, and
        // phone for codes 10 and 12.
        TokenResponse tokens = new TokenResponse("r", "a", 1);
        AccountInfo user = new AccountInfo("u", null, null, null, 0, 0, false);
        PhoneAuthCredential phone = new PhoneAuthCredential("+82", "1");
        // Codes 6, 7, 13 and 16 get an empty parcel. Codes 6, 7 and 13 reach methods without
        // arguments, and 16 is the code dispatchTransaction is expected to reject.
        for (int code = 1; code <= 16; code++) {
            Parcel data = Parcel.obtain();
            switch (code) {
                case 1: write(data, tokens); break;
                case 2: write(data, tokens); write(data, user); break;
                case 3: write(data, new ProfileResponse("p")); break;
                case 4: write(data, new UserResponse("v")); break;
                case 5: write(data, new Status(17020)); break;
                case 8: data.writeString("m"); break;
                case 9: data.writeString("s"); break;
                case 10: write(data, phone); break;
                case 11: data.writeString("t"); break;
                case 12: write(data, new Status(17044)); write(data, phone); break;
                case 14: write(data, new PhoneVerificationResponse("e")); break;
                case 15: write(data, new SignInVerificationResponse("f")); break;
                default: break;
            }
            // Rewinds the parcel so the stub reads from the first written byte; otherwise reading
            // would start after the payload.
            data.setDataPosition(0);
            // dispatchTransaction must return true for codes 1 to 15 and false for code 16.
            assertEquals("code " + code, code <= 15, recorder.dispatchTransaction(code, data, Parcel.obtain(), 0));
            data.recycle();
        }
        // The expected labels follow the codes in order, from 1 (signIn) through 15 (verify); code
        // 16 adds nothing.
        assertEquals(List.of("signIn a", "signInUser u", "profile p", "user v", "status 17020", "done", "start", "message m",
                "string s", "credential +82", "token t", "statusCredential 17044 +82", "finish", "phone e", "verify f"), recorder.calls);
    }
}

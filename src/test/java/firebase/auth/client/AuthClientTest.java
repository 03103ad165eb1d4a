package firebase.auth.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.firebase_auth.e1_2;
import com.google.android.gms.internal.firebase_auth.f1_2;
import com.google.android.gms.internal.firebase_auth.i1_2;
import com.google.android.gms.internal.firebase_auth.k1_2;
import com.google.android.gms.internal.firebase_auth.o1_2;
import com.google.android.gms.internal.firebase_auth.v1_2;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthClientTest {
    private final FirebaseApp app = new FirebaseApp("[DEFAULT]");
    private final List<Object> delivered = new ArrayList<>();
    private final List<Status> failures = new ArrayList<>();
    private final y4.s_2 callback = new y4.s_2() {
        @Override
        public void a(o1_2 tokenResponse, FirebaseUser user) {
            delivered.add(tokenResponse);
            delivered.add(user);
        }

        @Override
        public void b(Status status) {
            failures.add(status);
        }
    };

    @Before
    public void detectAgain() {
        ModuleState.loadStatus = -1;
        ModuleState.localVersion = -1;
        DynamiteModule.install("com.google.firebase.auth", 0, null);
    }

    private AuthApiClient client() {
        return new AuthApiClient(RuntimeEnvironment.getApplication(), new ClientSettings("api-key"));
    }

    @Test
    public void operationsRunEndToEndThroughTheAuthService() {
        AuthApiClient client = client();
        Task signIn = client.signInWithCredential(app, new AuthCredential("google.com", "id-token"), null, callback);
        assertTrue(signIn.isSuccessful());
        y4.d0_2 user = ((y4.x_2) signIn.getResult()).user;
        assertEquals("google.com:id-token", user.getUid());
        assertEquals(List.of("google.com"), user.getProviders());
        assertEquals("access-google.com:id-token", ((o1_2) delivered.get(0)).J());
        assertEquals(user, delivered.get(1));

        Task token = client.getAccessToken(app, user, "refresh-1", callback);
        assertEquals("access-refresh-1", ((y4.k_2) token.getResult()).token);

        Task linked = client.linkCredential(app, user, new PhoneAuthCredential("+821012345678", "123456"), callback);
        assertEquals(List.of("phone"), ((y4.x_2) linked.getResult()).user.getProviders());
        Task created = client.createUserWithEmail(app, "kim@example.com", "secret", null, callback);
        assertEquals("password:kim@example.com", ((y4.x_2) created.getResult()).user.getUid());
        assertTrue(client.updateEmailAndPassword(app, user, "lee@example.com", "secret2", null, callback).isSuccessful());
        assertTrue(client.reauthenticate(app, user, new AuthCredential("google.com", "id-token"), null, callback).isSuccessful());
        assertTrue(client.linkCredential(app, user, new EmailAuthCredential("lee@example.com", "pw"), callback).isSuccessful());
        assertTrue(client.linkCredential(app, user, new EmailAuthCredential("lee@example.com", null), callback).isSuccessful());
        assertTrue(client.linkCredential(app, user, new AuthCredential("apple.com", "apple-token"), callback).isSuccessful());
        assertTrue(client.signInWithPhoneCredential(app, new EmailAuthCredential("lee@example.com", "pw"), callback).isSuccessful());
        assertTrue(client.signInWithPhoneNumber(app, new PhoneAuthCredential("+8210", "1"), null, callback).isSuccessful());
        assertTrue(client.reauthenticateWithPhone(app, user, new EmailAuthCredential("lee@example.com", "pw"), callback).isSuccessful());
        assertTrue(client.linkPhoneNumber(app, user, new PhoneAuthCredential("+8210", "1"), null, callback).isSuccessful());
        assertTrue(failures.isEmpty());
    }

    @Test
    public void aLocalModuleMakesDirectCallsDetectedOncePerProcess() {
        DynamiteModule.install("com.google.firebase.auth", 3, Collections.<String, IBinder>emptyMap());
        AuthApiClient client = client();
        Task token = client.getAccessToken(app, new y4.d0_2(app, List.of()) {
            @Override
            public String getUid() {
                return "uid-1";
            }
        }, "refresh-9", callback);
        // the direct path refreshes the token too, and the response carries the refresh token
        assertEquals("access-refresh-9", ((y4.k_2) token.getResult()).token);
        assertEquals("refresh-9", ((o1_2) delivered.get(0)).F());
        assertEquals(3, ModuleState.localVersion);

        DynamiteModule.install("com.google.firebase.auth", 0, null);
        ModuleClients clients = (ModuleClients) new ModuleLoaderTask(new ClientSettings("k"), RuntimeEnvironment.getApplication()).call();
        assertEquals(3, clients.info.localVersion);
        assertTrue(((AuthGoogleApi) clients.remoteClient).settings.noFallback);
    }

    @Test
    public void linkingAProviderTheUserHasFailsAtOnce() {
        y4.d0_2 user = new y4.d0_2(app, List.of(new y4.z_2(new k1_2("uid", null, null, null, 0, 0, false), "firebase"),
                new y4.z_2(new com.google.android.gms.internal.firebase_auth.s1_2("google.com", "g"))));
        Task task = client().linkCredential(app, user, new AuthCredential("google.com", "id-token"), callback);
        assertFalse(task.isSuccessful());
        assertEquals(17015, ((ApiException) task.getException()).getStatusCode());
        assertTrue(delivered.isEmpty());
    }

    /** Records which callback each binder code reached. */
    private static final class Recorder extends FirebaseAuthCallbacksStub {
        final List<String> calls = new ArrayList<>();

        @Override public void onStatus(Status status) { calls.add("status " + status.getStatusCode()); }
        @Override public void onRequestDone() { calls.add("done"); }
        @Override public void onPhoneResult(e1_2 response) { calls.add("phone " + response.value); }
        @Override public void onSignInResponse(o1_2 response) { calls.add("signIn " + response.J()); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onFinish() { calls.add("finish"); }
        @Override public void onVerifyResponse(f1_2 response) { calls.add("verify " + response.value); }
        @Override public void onStringResult(String value) { calls.add("string " + value); }
        @Override public void onStatusWithCredential(Status status, PhoneAuthCredential credential) { calls.add("statusCredential " + status.getStatusCode() + " " + credential.phoneNumber); }
        @Override public void onSignInWithUser(o1_2 response, k1_2 user) { calls.add("signInUser " + user.localId); }
        @Override public void onMessage(String message) { calls.add("message " + message); }
        @Override public void onUserResponse(v1_2 response) { calls.add("user " + response.value); }
        @Override public void onTokenResult(String token) { calls.add("token " + token); }
        @Override public void onCredentialResult(PhoneAuthCredential credential) { calls.add("credential " + credential.phoneNumber); }
        @Override public void onProfileResult(i1_2 response) { calls.add("profile " + response.value); }
    }

    private static void write(Parcel parcel, android.os.Parcelable value) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    @Test
    public void theCallbackStubDispatchesEachBinderCode() throws Exception {
        Recorder recorder = new Recorder();
        o1_2 tokens = new o1_2("r", "a", 1);
        k1_2 user = new k1_2("u", null, null, null, 0, 0, false);
        PhoneAuthCredential phone = new PhoneAuthCredential("+82", "1");
        for (int code = 1; code <= 16; code++) {
            Parcel data = Parcel.obtain();
            switch (code) {
                case 1: write(data, tokens); break;
                case 2: write(data, tokens); write(data, user); break;
                case 3: write(data, new i1_2("p")); break;
                case 4: write(data, new v1_2("v")); break;
                case 5: write(data, new Status(17020)); break;
                case 8: data.writeString("m"); break;
                case 9: data.writeString("s"); break;
                case 10: write(data, phone); break;
                case 11: data.writeString("t"); break;
                case 12: write(data, new Status(17044)); write(data, phone); break;
                case 14: write(data, new e1_2("e")); break;
                case 15: write(data, new f1_2("f")); break;
                default: break;
            }
            data.setDataPosition(0);
            assertEquals("code " + code, code <= 15, recorder.z(code, data, Parcel.obtain(), 0));
            data.recycle();
        }
        assertEquals(List.of("signIn a", "signInUser u", "profile p", "user v", "status 17020", "done", "start", "message m",
                "string s", "credential +82", "token t", "statusCredential 17044 +82", "finish", "phone e", "verify f"), recorder.calls);
    }
}

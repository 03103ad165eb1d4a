package firebase.auth.client;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.i1_2;
import com.google.android.gms.internal.firebase_auth.k1_2;
import com.google.android.gms.internal.firebase_auth.o1_2;
import com.google.android.gms.internal.firebase_auth.v1_2;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Callbacks the auth service reports through. Each method matches one transaction code in
 * FirebaseAuthCallbacksStub; for example, onStatus is code 5.
 */
public interface FirebaseAuthCallbacks extends IInterface {

    void onStatus(Status status);

    void onRequestDone();

    void onPhoneResult(com.google.android.gms.internal.firebase_auth.e1_2 response);

    void onSignInResponse(o1_2 response);

    void onStart();

    void onFinish();

    void onVerifyResponse(com.google.android.gms.internal.firebase_auth.f1_2 response);

    void onStringResult(String value);

    void onStatusWithCredential(Status status, PhoneAuthCredential credential);

    void onSignInWithUser(o1_2 response, k1_2 user);

    void onMessage(String message);

    void onUserResponse(v1_2 response);

    void onTokenResult(String token);

    void onCredentialResult(PhoneAuthCredential credential);

    void onProfileResult(i1_2 response);
}

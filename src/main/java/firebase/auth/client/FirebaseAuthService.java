package firebase.auth.client;

import android.os.IInterface;

import com.google.android.gms.internal.firebase_auth.y1_2;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Remote auth service. Every method returns void and reports its outcome through the
 * FirebaseAuthCallbacks passed as the last argument.
 */
public interface FirebaseAuthService extends IInterface {

    void signInWithPhoneCode(String verificationId, String credential, String userName,
            FirebaseAuthCallbacks callbacks);

    void getTokenForCredential(com.google.android.gms.internal.firebase_auth.a1_2 request, FirebaseAuthCallbacks callbacks);

    void signInWithEmail(com.google.android.gms.internal.firebase_auth.o0_2 request, FirebaseAuthCallbacks callbacks);

    void fetchProviders(com.google.android.gms.internal.firebase_auth.x0_2 request, FirebaseAuthCallbacks callbacks);

    void linkWithPhoneNumber(String clientCode, PhoneAuthCredential credential,
            FirebaseAuthCallbacks callbacks);

    void refreshAccessToken(com.google.android.gms.internal.firebase_auth.m0_2 request, FirebaseAuthCallbacks callbacks);

    void verifyPhoneNumber(PhoneAuthCredential credential, FirebaseAuthCallbacks callbacks);

    void deleteAccount(com.google.android.gms.internal.firebase_auth.y0_2 request, FirebaseAuthCallbacks callbacks);

    void signInWithCustomToken(String token, FirebaseAuthCallbacks callbacks);

    void signInWithPhoneCredential(EmailAuthCredential credential, FirebaseAuthCallbacks callbacks);

    void linkCredential(com.google.android.gms.internal.firebase_auth.p0_2 request, FirebaseAuthCallbacks callbacks);

    void reauthenticateWithCredential(com.google.android.gms.internal.firebase_auth.r0_2 request, FirebaseAuthCallbacks callbacks);

    void updateProfile(com.google.android.gms.internal.firebase_auth.v0_2 request, FirebaseAuthCallbacks callbacks);

    void createUserWithEmail(String email, String password, FirebaseAuthCallbacks callbacks);

    void updatePhoneCredential(String verificationId, y1_2 credential,
            FirebaseAuthCallbacks callbacks);

    void updateEmail(y1_2 credential, FirebaseAuthCallbacks callbacks);
}

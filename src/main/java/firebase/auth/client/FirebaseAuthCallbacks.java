/*
 * Declares the results the auth service reports back for a request, one method per kind of reply,
 * from a plain status to token, account, profile or phone results. FirebaseAuthCallbacksStub maps
 * incoming binder transaction codes 1 to 15 onto these methods. Every FirebaseAuthService call
 * takes one of these callbacks.
 */
package firebase.auth.client;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.AccountInfo;
import com.google.android.gms.internal.firebase_auth.PhoneVerificationResponse;
import com.google.android.gms.internal.firebase_auth.ProfileResponse;
import com.google.android.gms.internal.firebase_auth.SignInVerificationResponse;
import com.google.android.gms.internal.firebase_auth.TokenResponse;
import com.google.android.gms.internal.firebase_auth.UserResponse;
import com.google.firebase.auth.PhoneAuthCredential;

public interface FirebaseAuthCallbacks extends IInterface {

    void onStatus(Status status);

    void onRequestDone();

    void onPhoneResult(PhoneVerificationResponse response);

    void onSignInResponse(TokenResponse response);

    void onStart();

    void onFinish();

    void onVerifyResponse(SignInVerificationResponse response);

    void onStringResult(String value);

    void onStatusWithCredential(Status status, PhoneAuthCredential credential);

    /**
     * Arrives as transaction 2, with the token response read before the account info.
     */
    void onSignInWithUser(TokenResponse response, AccountInfo user);

    void onMessage(String message);

    void onUserResponse(UserResponse response);

    void onTokenResult(String token);

    void onCredentialResult(PhoneAuthCredential credential);

    void onProfileResult(ProfileResponse response);
}

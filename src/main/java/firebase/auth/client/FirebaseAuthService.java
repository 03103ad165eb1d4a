/*
 * Declares the remote auth service operations. Each one takes the request data plus a
 * FirebaseAuthCallbacks object through which the result or failure arrives later, so none of them
 * returns anything. The request classes call these methods inside their TaskApiCall after getting
 * the service from AuthServiceClient.
 */
package firebase.auth.client;

import android.os.IInterface;

import com.google.android.gms.internal.firebase_auth.CreateUserRequest;
import com.google.android.gms.internal.firebase_auth.CredentialSignInRequest;
import com.google.android.gms.internal.firebase_auth.EmailSignInRequest;
import com.google.android.gms.internal.firebase_auth.LinkAssertionRequest;
import com.google.android.gms.internal.firebase_auth.PhoneReauthenticationRequest;
import com.google.android.gms.internal.firebase_auth.PhoneSignInRequest;
import com.google.android.gms.internal.firebase_auth.ProfileUpdateRequest;
import com.google.android.gms.internal.firebase_auth.RefreshTokenRequest;
import com.google.android.gms.internal.firebase_auth.VerifyAssertionRequest;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

public interface FirebaseAuthService extends IInterface {

    void signInWithPhoneCode(String verificationId, String credential, String userName,
            FirebaseAuthCallbacks callbacks);

    void getTokenForCredential(CredentialSignInRequest request, FirebaseAuthCallbacks callbacks);

    void signInWithEmail(EmailSignInRequest request, FirebaseAuthCallbacks callbacks);

    void fetchProviders(PhoneSignInRequest request, FirebaseAuthCallbacks callbacks);

    /**
     * LinkPhoneCredentialRequest passes the user's uid as clientCode, together with the phone
     * credential.
     */
    void linkWithPhoneNumber(String clientCode, PhoneAuthCredential credential,
            FirebaseAuthCallbacks callbacks);

    /**
     * Used by GetAccessTokenRequest, which wraps its refresh token in the RefreshTokenRequest.
     */
    void refreshAccessToken(RefreshTokenRequest request, FirebaseAuthCallbacks callbacks);

    void verifyPhoneNumber(PhoneAuthCredential credential, FirebaseAuthCallbacks callbacks);

    void deleteAccount(CreateUserRequest request, FirebaseAuthCallbacks callbacks);

    void signInWithCustomToken(String token, FirebaseAuthCallbacks callbacks);

    void signInWithPhoneCredential(EmailAuthCredential credential, FirebaseAuthCallbacks callbacks);

    /**
     * LinkFederatedCredentialRequest calls this with a LinkAssertionRequest built from the user's
     * uid and the credential's VerifyAssertionRequest.
     */
    void linkCredential(LinkAssertionRequest request, FirebaseAuthCallbacks callbacks);

    void reauthenticateWithCredential(PhoneReauthenticationRequest request, FirebaseAuthCallbacks callbacks);

    void updateProfile(ProfileUpdateRequest request, FirebaseAuthCallbacks callbacks);

    void createUserWithEmail(String email, String password, FirebaseAuthCallbacks callbacks);

    void updatePhoneCredential(String verificationId, VerifyAssertionRequest credential,
            FirebaseAuthCallbacks callbacks);

    void updateEmail(VerifyAssertionRequest credential, FirebaseAuthCallbacks callbacks);
}

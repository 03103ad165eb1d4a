// Stand-in for the Firebase auth service (a sign-in service is not rebuilt). It signs nobody in
// for real: each call is answered through the callbacks with a token response and a user built
// from what the call sent (the uid, e-mail, phone number, provider and token it was given).
package firebase.auth.service;

import com.google.android.gms.internal.firebase_auth.AccountInfo;
import com.google.android.gms.internal.firebase_auth.CreateUserRequest;
import com.google.android.gms.internal.firebase_auth.CredentialSignInRequest;
import com.google.android.gms.internal.firebase_auth.EmailSignInRequest;
import com.google.android.gms.internal.firebase_auth.LinkAssertionRequest;
import com.google.android.gms.internal.firebase_auth.PhoneReauthenticationRequest;
import com.google.android.gms.internal.firebase_auth.PhoneSignInRequest;
import com.google.android.gms.internal.firebase_auth.ProfileUpdateRequest;
import com.google.android.gms.internal.firebase_auth.ProviderUserInfo;
import com.google.android.gms.internal.firebase_auth.RefreshTokenRequest;
import com.google.android.gms.internal.firebase_auth.TokenResponse;
import com.google.android.gms.internal.firebase_auth.VerifyAssertionRequest;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

import android.os.IBinder;

import firebase.auth.client.FirebaseAuthCallbacks;
import firebase.auth.client.FirebaseAuthService;

public class LocalAuthService implements FirebaseAuthService {
    private static final long HOUR = 3600;

    private static TokenResponse tokens(String seed) {
        return new TokenResponse("refresh-" + seed, "access-" + seed, HOUR);
    }

    private static AccountInfo user(String uid, String email, String phone, String providerId, String providerUid) {
        long now = System.currentTimeMillis();
        AccountInfo info = new AccountInfo(uid, email, email, phone, now, now, false);
        if (providerId != null) info.providers.add(new ProviderUserInfo(providerId, providerUid));
        return info;
    }

    private static void signedIn(FirebaseAuthCallbacks callbacks, String uid, String email, String phone, String providerId, String providerUid) {
        callbacks.onSignInWithUser(tokens(uid), user(uid, email, phone, providerId, providerUid));
    }

    @Override
    public void signInWithPhoneCode(String uid, String email, String password, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, uid, email, null, "password", email);
    }

    @Override
    public void getTokenForCredential(CredentialSignInRequest request, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, request.assertion.providerId + ":" + request.assertion.token, null, null, request.assertion.providerId, request.assertion.token);
    }

    @Override
    public void signInWithEmail(EmailSignInRequest request, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, "password:" + request.credential.email, request.credential.email, null, "password", request.credential.email);
    }

    @Override
    public void fetchProviders(PhoneSignInRequest request, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, "phone:" + request.credential.phoneNumber, null, request.credential.phoneNumber, "phone", request.credential.phoneNumber);
    }

    @Override
    public void linkWithPhoneNumber(String uid, PhoneAuthCredential credential, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, uid, null, credential.phoneNumber, "phone", credential.phoneNumber);
    }

    @Override
    public void refreshAccessToken(RefreshTokenRequest request, FirebaseAuthCallbacks callbacks) {
        callbacks.onSignInResponse(new TokenResponse(request.getRefreshToken(), "access-" + request.getRefreshToken(), HOUR));
    }

    @Override
    public void verifyPhoneNumber(PhoneAuthCredential credential, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, "phone:" + credential.phoneNumber, null, credential.phoneNumber, "phone", credential.phoneNumber);
    }

    @Override
    public void deleteAccount(CreateUserRequest request, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, "password:" + request.email, request.email, null, "password", request.email);
    }

    @Override
    public void signInWithCustomToken(String token, FirebaseAuthCallbacks callbacks) {
        // The refresh token is empty here, while Firebase's custom-token sign-in returns a refresh
        // token.
        callbacks.onSignInResponse(new TokenResponse("", "access-" + token, HOUR));
    }

    @Override
    public void signInWithPhoneCredential(EmailAuthCredential credential, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, "password:" + credential.email, credential.email, null, "password", credential.email);
    }

    @Override
    public void linkCredential(LinkAssertionRequest request, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, request.uid, null, null, request.assertion.providerId, request.assertion.token);
    }

    @Override
    public void reauthenticateWithCredential(PhoneReauthenticationRequest request, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, request.uid, null, request.credential.phoneNumber, "phone", request.credential.phoneNumber);
    }

    @Override
    public void updateProfile(ProfileUpdateRequest request, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, request.uid, request.email, null, "password", request.email);
    }

    @Override
    public void createUserWithEmail(String email, String password, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, "password:" + email, email, null, "password", email);
    }

    @Override
    public void updatePhoneCredential(String uid, VerifyAssertionRequest credential, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, uid, null, null, credential.providerId, credential.token);
    }

    @Override
    public void updateEmail(VerifyAssertionRequest credential, FirebaseAuthCallbacks callbacks) {
        signedIn(callbacks, credential.providerId + ":" + credential.token, null, null, credential.providerId, credential.token);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}

// Stand-in for a Firebase Auth internal: the result callback: onSignedIn(token response, user).
package com.google.firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth.TokenResponse;
import com.google.firebase.auth.FirebaseUser;

public interface SignInCallback {
    void onSignedIn(TokenResponse tokenResponse, FirebaseUser user);
}

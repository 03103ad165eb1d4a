// Stand-in for a Firebase Auth internal: the credential sign-in request.
package com.google.android.gms.internal.firebase_auth;

public class CredentialSignInRequest {
    public final VerifyAssertionRequest assertion;

    public CredentialSignInRequest(VerifyAssertionRequest assertion) {
        this.assertion = assertion;
    }
}

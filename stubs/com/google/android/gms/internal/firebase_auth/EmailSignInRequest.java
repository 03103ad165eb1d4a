// Stand-in for a Firebase Auth internal: the e-mail credential sign-in request.
package com.google.android.gms.internal.firebase_auth;

import com.google.firebase.auth.EmailAuthCredential;

public class EmailSignInRequest {
    public final EmailAuthCredential credential;

    public EmailSignInRequest(EmailAuthCredential credential) {
        this.credential = credential;
    }
}

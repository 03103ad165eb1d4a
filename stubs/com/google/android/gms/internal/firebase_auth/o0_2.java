// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the e-mail credential sign-in request.
package com.google.android.gms.internal.firebase_auth;

import com.google.firebase.auth.EmailAuthCredential;

public class o0_2 {
    public final EmailAuthCredential credential;

    public o0_2(EmailAuthCredential credential) {
        this.credential = credential;
    }
}

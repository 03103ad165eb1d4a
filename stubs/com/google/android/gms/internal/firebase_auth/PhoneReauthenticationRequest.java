// Stand-in for a Firebase Auth internal: the phone reauthentication request.
package com.google.android.gms.internal.firebase_auth;

import com.google.firebase.auth.PhoneAuthCredential;

public class PhoneReauthenticationRequest {
    public final String uid;
    public final PhoneAuthCredential credential;

    public PhoneReauthenticationRequest(String uid, PhoneAuthCredential credential) {
        this.uid = uid;
        this.credential = credential;
    }
}

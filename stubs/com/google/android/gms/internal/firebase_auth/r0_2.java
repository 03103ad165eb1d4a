// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the phone reauthentication request.
package com.google.android.gms.internal.firebase_auth;

import com.google.firebase.auth.PhoneAuthCredential;

public class r0_2 {
    public final String uid;
    public final PhoneAuthCredential credential;

    public r0_2(String uid, PhoneAuthCredential credential) {
        this.uid = uid;
        this.credential = credential;
    }
}

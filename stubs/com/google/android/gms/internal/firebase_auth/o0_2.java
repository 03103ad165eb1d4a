// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the e-mail credential sign-in request.
package com.google.android.gms.internal.firebase_auth;

public class o0_2 {
    public final w4.d_2 credential;

    public o0_2(w4.d_2 credential) {
        this.credential = credential;
    }
}

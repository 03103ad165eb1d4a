// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the phone reauthentication request.
package com.google.android.gms.internal.firebase_auth;

public class r0_2 {
    public final String uid;
    public final w4.r_2 credential;

    public r0_2(String uid, w4.r_2 credential) {
        this.uid = uid;
        this.credential = credential;
    }
}

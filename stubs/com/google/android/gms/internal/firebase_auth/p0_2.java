// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the link-credential request.
package com.google.android.gms.internal.firebase_auth;

public class p0_2 {
    public final String uid;
    public final y1_2 assertion;

    public p0_2(String uid, y1_2 assertion) {
        this.uid = uid;
        this.assertion = assertion;
    }
}

// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the credential sign-in request.
package com.google.android.gms.internal.firebase_auth;

public class a1_2 {
    public final y1_2 assertion;

    public a1_2(y1_2 assertion) {
        this.assertion = assertion;
    }
}

// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the auth features; b is the one the requests declare.
package com.google.android.gms.internal.firebase_auth;

public final class d1_2 {
    public static final z2.d_2 b = new z2.d_2("firebase_auth", 1);

    private d1_2() {
    }
}

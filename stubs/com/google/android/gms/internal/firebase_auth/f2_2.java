// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the executor priority constants.
package com.google.android.gms.internal.firebase_auth;

public final class f2_2 {
    public static final int a = 1;

    private f2_2() {
    }
}

// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the auth features; b is the one the requests declare.
package com.google.android.gms.internal.firebase_auth;

import com.google.android.gms.common.Feature;

public final class d1_2 {
    public static final Feature b = new Feature("firebase_auth", 1);

    private d1_2() {
    }
}

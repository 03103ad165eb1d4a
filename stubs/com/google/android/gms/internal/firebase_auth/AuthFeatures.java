// Stand-in for a Firebase Auth internal: the auth features; FIREBASE_AUTH is the one the requests declare.
package com.google.android.gms.internal.firebase_auth;

import com.google.android.gms.common.Feature;

public final class AuthFeatures {
    public static final Feature FIREBASE_AUTH = new Feature("firebase_auth", 1);

    private AuthFeatures() {
    }
}

// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: a provider user info.
package com.google.android.gms.internal.firebase_auth;

public class s1_2 {
    public final String providerId;
    public final String uid;

    public s1_2(String providerId, String uid) {
        this.providerId = providerId;
        this.uid = uid;
    }
}

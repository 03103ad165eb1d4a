// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the profile update request.
package com.google.android.gms.internal.firebase_auth;

public class v0_2 {
    public final String uid;
    public final String email;
    public final String password;

    public v0_2(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }
}

// Stand-in for a Firebase Auth internal: the profile update request.
package com.google.android.gms.internal.firebase_auth;

public class ProfileUpdateRequest {
    public final String uid;
    public final String email;
    public final String password;

    public ProfileUpdateRequest(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }
}

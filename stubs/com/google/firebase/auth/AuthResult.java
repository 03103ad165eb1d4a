// Stand-in for Firebase Auth's AuthResult.
package com.google.firebase.auth;

import com.google.firebase.auth.internal.AuthUser;

public class AuthResult {
    public final AuthUser user;

    public AuthResult(AuthUser user) {
        this.user = user;
    }
}

// Stand-in for Firebase Auth's GetTokenResult.
package com.google.firebase.auth;

import com.google.firebase.auth.GetTokenResult;

public class GetTokenResult {
    public final String token;

    public GetTokenResult(String token) {
        this.token = token;
    }
}

// Stand-in for Firebase Auth's AuthCredential: a provider and the token it vouches with.
package com.google.firebase.auth;

public class AuthCredential {
    public final String providerId;
    public final String token;

    public AuthCredential(String providerId, String token) {
        this.providerId = providerId;
        this.token = token;
    }

    public String getProvider() { return providerId; }
}

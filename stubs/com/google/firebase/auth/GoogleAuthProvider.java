// Stand-in for Firebase Auth's GoogleAuthProvider.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Drops accessToken, unlike Firebase, whose Google credential keeps both tokens.
        return new AuthCredential("google.com", idToken);
    }
}

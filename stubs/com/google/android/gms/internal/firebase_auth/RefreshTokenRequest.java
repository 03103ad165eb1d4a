// Stand-in for a Firebase Auth internal: the refresh-token request.
package com.google.android.gms.internal.firebase_auth;

public class RefreshTokenRequest {
    private final String refreshToken;

    public RefreshTokenRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() { return refreshToken; }
}

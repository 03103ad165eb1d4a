// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the refresh-token request; A() is the token.
package com.google.android.gms.internal.firebase_auth;

public class m0_2 {
    private final String refreshToken;

    public m0_2(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String A() { return refreshToken; }
}

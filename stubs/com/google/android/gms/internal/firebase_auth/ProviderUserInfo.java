// Stand-in for a Firebase Auth internal: a provider user info.
package com.google.android.gms.internal.firebase_auth;

public class ProviderUserInfo {
    public final String providerId;
    public final String uid;

    public ProviderUserInfo(String providerId, String uid) {
        this.providerId = providerId;
        this.uid = uid;
    }
}

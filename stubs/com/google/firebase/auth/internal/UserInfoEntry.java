// Stand-in for a Firebase Auth internal: a user info entry (provider and uid).
package com.google.firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth.AccountInfo;
import com.google.android.gms.internal.firebase_auth.ProviderUserInfo;

public class UserInfoEntry {
    public final String providerId;
    public final String uid;

    public UserInfoEntry(AccountInfo info, String providerId) {
        this.providerId = providerId;
        this.uid = info.localId;
    }

    public UserInfoEntry(ProviderUserInfo provider) {
        this.providerId = provider.providerId;
        this.uid = provider.uid;
    }
}

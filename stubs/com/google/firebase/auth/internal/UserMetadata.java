// Stand-in for a Firebase Auth internal: the user metadata (last sign-in, creation).
package com.google.firebase.auth.internal;

public class UserMetadata {
    public final long lastSignInTimestamp;
    public final long creationTimestamp;

    public UserMetadata(long lastSignInTimestamp, long creationTimestamp) {
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.creationTimestamp = creationTimestamp;
    }
}

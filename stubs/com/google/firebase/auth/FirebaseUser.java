// Stand-in for Firebase Auth's FirebaseUser: its provider ids and its uid.
package com.google.firebase.auth;

import java.util.List;

public abstract class FirebaseUser {
    public abstract List<String> getProviders();

    public abstract String getUid();
}

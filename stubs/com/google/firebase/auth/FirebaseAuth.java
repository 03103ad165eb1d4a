// Stand-in for Firebase Auth (a sign-in service is not rebuilt): signing in with a credential
// that has an id token makes that credential's user the current user.
package com.google.firebase.auth;

import auth.AuthCredential;
import auth.FirebaseUser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null || credential.idToken.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("credential has no id token"));
        }
        currentUser = new FirebaseUser(credential);
        return Tasks.forResult(currentUser);
    }
}

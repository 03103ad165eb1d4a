// Stand-in for Firebase Auth (a sign-in service is not rebuilt): signing in with a credential
// that has a token makes that credential's user the current user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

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
        if (credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("credential has no id token"));
        }
        currentUser = new CredentialUser(credential);
        return Tasks.forResult(currentUser);
    }

    /** The user a credential signs in: uid "provider:token", as the auth service makes it. */
    private static final class CredentialUser extends FirebaseUser {
        private final AuthCredential credential;

        CredentialUser(AuthCredential credential) {
            this.credential = credential;
        }

        @Override
        public List<String> getProviders() {
            return Collections.singletonList(credential.providerId);
        }

        @Override
        public String getUid() {
            return credential.providerId + ":" + credential.token;
        }
    }
}

// Stand-in for a Firebase Auth internal: credential to verify-assertion request.
package com.google.firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth.VerifyAssertionRequest;
import com.google.firebase.auth.AuthCredential;

public final class AssertionRequests {
    private AssertionRequests() {
    }

    public static VerifyAssertionRequest fromCredential(AuthCredential credential, String tenantId) {
        return new VerifyAssertionRequest(credential.getProvider(), credential.token, tenantId);
    }
}

// Stand-in for a Firebase Auth internal: the verify-assertion request made from a credential.
package com.google.android.gms.internal.firebase_auth;

public class VerifyAssertionRequest {
    public final String providerId;
    public final String token;
    public final String tenantId;

    public VerifyAssertionRequest(String providerId, String token, String tenantId) {
        this.providerId = providerId;
        this.token = token;
        this.tenantId = tenantId;
    }
}

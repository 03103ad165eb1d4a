// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the verify-assertion request made from a credential.
package com.google.android.gms.internal.firebase_auth;

public class y1_2 {
    public final String providerId;
    public final String token;
    public final String tenantId;

    public y1_2(String providerId, String token, String tenantId) {
        this.providerId = providerId;
        this.token = token;
        this.tenantId = tenantId;
    }
}

// Stand-in for a Firebase Auth internal: the phone-number sign-in request.
package com.google.android.gms.internal.firebase_auth;

import com.google.firebase.auth.PhoneAuthCredential;

public class PhoneSignInRequest {
    public final PhoneAuthCredential credential;
    public final String tenantId;

    public PhoneSignInRequest(PhoneAuthCredential credential, String tenantId) {
        this.credential = credential;
        this.tenantId = tenantId;
    }
}

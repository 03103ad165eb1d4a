// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the phone-number sign-in request.
package com.google.android.gms.internal.firebase_auth;

import com.google.firebase.auth.PhoneAuthCredential;

public class x0_2 {
    public final PhoneAuthCredential credential;
    public final String tenantId;

    public x0_2(PhoneAuthCredential credential, String tenantId) {
        this.credential = credential;
        this.tenantId = tenantId;
    }
}

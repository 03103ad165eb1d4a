// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the phone-number sign-in request.
package com.google.android.gms.internal.firebase_auth;

public class x0_2 {
    public final w4.r_2 credential;
    public final String tenantId;

    public x0_2(w4.r_2 credential, String tenantId) {
        this.credential = credential;
        this.tenantId = tenantId;
    }
}

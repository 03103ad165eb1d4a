// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the create-user request.
package com.google.android.gms.internal.firebase_auth;

public class y0_2 {
    public final String email;
    public final String password;
    public final String tenantId;

    public y0_2(String email, String password, String tenantId) {
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
    }
}

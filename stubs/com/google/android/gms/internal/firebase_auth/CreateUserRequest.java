// Stand-in for a Firebase Auth internal: the create-user request.
package com.google.android.gms.internal.firebase_auth;

public class CreateUserRequest {
    public final String email;
    public final String password;
    public final String tenantId;

    public CreateUserRequest(String email, String password, String tenantId) {
        this.email = email;
        this.password = password;
        this.tenantId = tenantId;
    }
}

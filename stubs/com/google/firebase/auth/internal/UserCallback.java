// Stand-in for a Firebase Auth internal: the result and failure callback of user-bound calls.
package com.google.firebase.auth.internal;

import com.google.android.gms.common.api.Status;

public interface UserCallback extends SignInCallback {
    void onFailure(Status status);
}

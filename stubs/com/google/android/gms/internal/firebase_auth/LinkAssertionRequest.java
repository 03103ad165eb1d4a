// Stand-in for a Firebase Auth internal: the link-credential request.
package com.google.android.gms.internal.firebase_auth;

public class LinkAssertionRequest {
    public final String uid;
    public final VerifyAssertionRequest assertion;

    public LinkAssertionRequest(String uid, VerifyAssertionRequest assertion) {
        this.uid = uid;
        this.assertion = assertion;
    }
}

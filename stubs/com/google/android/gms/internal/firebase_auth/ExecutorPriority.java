// Stand-in for a Firebase Auth internal: the executor priority constants.
package com.google.android.gms.internal.firebase_auth;

public final class ExecutorPriority {
    public static final int DEFAULT = 1;

    private ExecutorPriority() {
    }
}

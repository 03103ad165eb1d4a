// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the executor factory: a().f(priority) gives an executor.
package com.google.android.gms.internal.firebase_auth;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class m1_2 {
    private static final m1_2 instance = new m1_2();

    public static m1_2 a() {
        return instance;
    }

    public ExecutorService f(int priority) {
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "firebase-auth");
            thread.setDaemon(true);
            return thread;
        });
    }
}

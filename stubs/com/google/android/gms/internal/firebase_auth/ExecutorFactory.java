// Stand-in for a Firebase Auth internal: the executor factory: getInstance().createExecutor(priority) gives an executor.
package com.google.android.gms.internal.firebase_auth;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorFactory {
    private static final ExecutorFactory instance = new ExecutorFactory();

    public static ExecutorFactory getInstance() {
        return instance;
    }

    public ExecutorService createExecutor(int priority) {
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "firebase-auth");
            thread.setDaemon(true);
            return thread;
        });
    }
}

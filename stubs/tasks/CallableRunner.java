// Stand-in for Play services' StrictMode helper that runs a callable with disk reads allowed.
package tasks;

import android.os.StrictMode;

import java.util.concurrent.Callable;

public final class CallableRunner {
    private CallableRunner() {
    }

    public static Object run(Callable callable) throws Exception {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            return callable.call();
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }
}

// Stand-in for the Cast framework's CastContext (no cast device is reached): e(context) and d()
// give the one context, c() its session manager.
package t2;

import android.content.Context;

public class b_2 {
    private static b_2 instance;
    private final CastSessionManager sessionManager = new CastSessionManager();

    public static synchronized b_2 e(Context context) {
        if (instance == null) instance = new b_2();
        return instance;
    }

    public static synchronized b_2 d() {
        return instance;
    }

    public CastSessionManager c() {
        return sessionManager;
    }
}

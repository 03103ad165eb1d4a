// Stand-in for the Cast framework's CastContext (no cast device is reached): e(context) and d()
// give the application's context, which reads its options from the provider the manifest names;
// c() is its session manager.
package t2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class b_2 {
    private static final String OPTIONS_PROVIDER = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static b_2 instance;
    private final Context application;
    private final c_2 options;
    private final CastSessionManager sessionManager = new CastSessionManager();

    private b_2(Context application) {
        this.application = application;
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            g_2 provider = (g_2) Class.forName(info.metaData.getString(OPTIONS_PROVIDER)).getDeclaredConstructor().newInstance();
            options = provider.getCastOptions(application);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | NullPointerException e) {
            throw new IllegalStateException("The manifest names no usable cast options provider", e);
        }
    }

    public static synchronized b_2 e(Context context) {
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new b_2(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized b_2 d() {
        return instance;
    }

    public c_2 getCastOptions() {
        return options;
    }

    public CastSessionManager c() {
        return sessionManager;
    }
}

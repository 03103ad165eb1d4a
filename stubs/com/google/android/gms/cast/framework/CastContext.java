// Stand-in for the Cast framework's CastContext (no cast device is reached): getSharedInstance
// gives the application's context, which reads its options from the provider the manifest names.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CastContext {
    private static final String OPTIONS_PROVIDER = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext instance;
    private final Context application;
    private final CastOptions options;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context application) {
        this.application = application;
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            OptionsProvider provider = (OptionsProvider) Class.forName(info.metaData.getString(OPTIONS_PROVIDER)).getDeclaredConstructor().newInstance();
            options = provider.getCastOptions(application);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | NullPointerException e) {
            throw new IllegalStateException("The manifest names no usable cast options provider", e);
        }
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        // A new instance, with a new session manager, is built whenever the application context
        // differs from the cached one, whereas the library keeps one instance per process.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new CastContext(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized CastContext getSharedInstance() {
        return instance;
    }

    public CastOptions getCastOptions() {
        return options;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}

// Stand-in for Play services' DynamiteModule (no Play services on the device): it finds no
// module unless a test's own call installs one with install().
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class DynamiteModule {
    /** The version policy that prefers the remote module. */
    public static final Object f = new Object();

    private static final Map<String, DynamiteModule> installed = new HashMap<>();

    private final int version;
    private final Map<String, IBinder> classes;

    private DynamiteModule(int version, Map<String, IBinder> classes) {
        this.version = version;
        this.classes = classes;
    }

    public static class LoadingException extends Exception {
        public LoadingException(String message) {
            super(message);
        }
    }

    public static synchronized void install(String moduleId, int version, Map<String, IBinder> classes) {
        if (classes == null) installed.remove(moduleId);
        else installed.put(moduleId, new DynamiteModule(version, new HashMap<>(classes)));
    }

    public static synchronized DynamiteModule load(Context context, Object policy, String moduleId) throws LoadingException {
        DynamiteModule module = installed.get(moduleId);
        if (module == null) throw new LoadingException("No acceptable module " + moduleId + " found.");
        return module;
    }

    public IBinder instantiate(String className) throws LoadingException {
        IBinder binder = classes.get(className);
        if (binder == null) throw new LoadingException("Failed to instantiate module class: " + className);
        return binder;
    }

    /** The local version of a module, 0 when there is none. */
    public static synchronized int getLocalVersion(Context context, String moduleId) {
        DynamiteModule module = installed.get(moduleId);
        return module == null ? 0 : module.version;
    }

    /** The remote version of a module, 0 when there is none. */
    public static synchronized int getRemoteVersion(Context context, String moduleId) {
        return getLocalVersion(context, moduleId);
    }
}

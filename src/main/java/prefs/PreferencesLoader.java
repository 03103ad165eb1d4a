/*
 * A Callable that opens the default preferences file named after the package, so the open can run
 * wherever the caller submits it.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/**
 * Opens the context's default preferences file.
 */
final class PreferencesLoader implements Callable<SharedPreferences> {
    private final Context context;

    PreferencesLoader(Context context) {
        this.context = context;
    }

    @Override
    public SharedPreferences call() {
        // The package name plus "_preferences" in private mode is the file
        // PreferenceManager.getDefaultSharedPreferences also opens, so both see the same values.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}

/*
 * Reads and writes boolean values in one private SharedPreferences file named by PREFS_NAME,
 * through the single INSTANCE. putBoolean uses apply, so later reads see the value at once while
 * the disk write happens in the background.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {
    public static final SettingsStore INSTANCE = new SettingsStore();
    private static final String PREFS_NAME = "com.bravero";

    private SettingsStore() {
    }

    public final boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

                .getBoolean(key, defaultValue);

    }

    public final void putBoolean(Context context, final String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();


    }
}

/*
 * Lazily loads one SharedPreferences instance through CallableRunner with a PreferencesLoader
 * built from the first caller's context, then returns that same instance to later callers. If
 * loading throws, the exception reaches the caller and the field stays null, so the next call
 * tries again.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import tasks.CallableRunner;

public abstract class SharedPreferencesHolder {
  /** Cached preferences; access is guarded by the SharedPreferences class lock. */
  private static SharedPreferences mPreferences;

  public static SharedPreferences getPreferences(final Context context) throws Exception {
    synchronized (SharedPreferences.class) {
      if (SharedPreferencesHolder.mPreferences == null) {
        SharedPreferencesHolder.mPreferences =
            (SharedPreferences) CallableRunner.run(new PreferencesLoader(context));
      }
      return SharedPreferencesHolder.mPreferences;
    }
  }
}

// Stand-in for AndroidX Core's ActivityCompat.requestPermissions, over Activity.requestPermissions.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Skips AndroidX's check for empty permissions.
        activity.requestPermissions(permissions, requestCode);
    }
}

// Stand-in for AndroidX Core's ResourcesCompat font calls, over the framework's font resources.
package androidx.core.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.FontsContract;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public abstract static class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        public abstract void onFontRetrievalFailed(int reason);
    }

    public static Typeface getFont(Context context, int id) throws Resources.NotFoundException {
        // Id 0 gives null; AndroidX throws.
        if (id == 0) return null;
        return context.getResources().getFont(id);
    }

    public static void getFont(Context context, int id, FontCallback callback, Handler handler) throws Resources.NotFoundException {
        // Calls back at once, ignoring the handler; AndroidX posts to it.
        Typeface typeface = context.getResources().getFont(id);
        if (typeface == null) callback.onFontRetrievalFailed(FontsContract.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        else callback.onFontRetrieved(typeface);
    }
}

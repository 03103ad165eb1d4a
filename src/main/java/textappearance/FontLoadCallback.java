package textappearance;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

/**
 * Receives the outcome of a font request.
 */
public abstract class FontLoadCallback {
    public abstract void onFontRetrieved(@NonNull Typeface typeface, boolean fontResolvedSynchronously);

    public abstract void onFontRetrievalFailed(int reason);
}

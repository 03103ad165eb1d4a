package app.styles;

import com.bravero.android.R;

/**
 * ProgressView's styleable: the animation duration at index 0 and the step count at index 1.
 */
public final class StyleableAttrs {
    public static final int[] progressView = R.styleable.ProgressView;

    private StyleableAttrs() {
    }
}

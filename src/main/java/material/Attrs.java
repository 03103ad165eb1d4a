/*
 * Collects the theme attribute ids the material check box reads: the check box style and the
 * activated colour come from the platform, and the two surface colours from the app's own R.
 */
package material;

import com.bravero.android.R;

/**
 * Theme attributes the material check box reads.
 */
public final class Attrs {
    public static final int checkboxStyle = android.R.attr.checkboxStyle;
    public static final int colorControlActivated = android.R.attr.colorControlActivated;
    public static final int colorOnSurface = R.attr.colorOnSurface;
    public static final int colorSurface = R.attr.colorSurface;

    private Attrs() {
    }
}

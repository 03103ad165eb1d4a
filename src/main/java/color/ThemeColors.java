package color;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/**
 * Colours from the theme, and blending one colour over another.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /**
     * The colour the view's theme gives attr; throws IllegalArgumentException when the theme has
     * none.
     */
    public static int getColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException("The theme has no colour for attribute " + attr);
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /**
     * overlay, with its alpha scaled by alpha, composited over background.
     */
    public static int layer(int background, int overlay, float alpha) {
        int fa = Math.round(Color.alpha(overlay) * alpha);
        int ba = Color.alpha(background);
        int a = 0xFF - ((0xFF - ba) * (0xFF - fa)) / 0xFF;
        return Color.argb(a,
                component(Color.red(overlay), fa, Color.red(background), ba, a),
                component(Color.green(overlay), fa, Color.green(background), ba, a),
                component(Color.blue(overlay), fa, Color.blue(background), ba, a));
    }

    private static int component(int fc, int fa, int bc, int ba, int a) {
        if (a == 0) return 0;
        return ((0xFF * fc * fa) + (bc * ba * (0xFF - fa))) / (a * 0xFF);
    }
}

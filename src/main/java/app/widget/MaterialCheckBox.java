/*
 * A check box that can tint its button with colours from the current theme. The constructor wraps
 * the context with the default style and reads the useMaterialThemeColors attribute.
 * onAttachedToWindow then applies the theme tint when that attribute is set and the button has no
 * tint yet. The tint list is built once from the theme's activated, on-surface and surface colours
 * and cached for later calls.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import color.ThemeColors;
import material.Attrs;
import material.Styleables;
import material.Styles;

public class MaterialCheckBox extends AppCompatCheckBox {
    private static final int DEFAULT_STYLE = Styles.widgetCheckBox;
    /**
     * Four state sets, listed in the same order as the colours built in
     * getMaterialThemeColorsTintList. ColorStateList uses the first set that matches the view's
     * state, so the row order matters.
     */
    private static final int[][] STATE_TINTS = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
    private ColorStateList tintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, Attrs.checkboxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(ThemeEnforcement.createThemedContext(context, attributeSet, defStyleAttr, DEFAULT_STYLE), attributeSet, defStyleAttr);
        // Switches to the themed context passed to super, so the attributes resolve against the
        // default style.
        context = this.getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attributeSet, Styleables.materialCheckBox, defStyleAttr, DEFAULT_STYLE);
        this.useMaterialThemeColors = attributes.getBoolean(Styleables.materialCheckBoxUseMaterialThemeColors, false);
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int checkedColor = ThemeColors.getColor(this, Attrs.colorControlActivated);
            int uncheckedColor = ThemeColors.getColor(this, Attrs.colorOnSurface);
            int surfaceColor = ThemeColors.getColor(this, Attrs.colorSurface);
            int[] colors = new int[STATE_TINTS.length];
            // Row 0 passes the checked colour at 1.0. Rows 1 to 3 pass the unchecked colour at
            // 0.54, then 0.38 twice, so rows 2 and 3 get the same colour.
            colors[0] = ThemeColors.layer(surfaceColor, checkedColor, 1.0f);
            colors[1] = ThemeColors.layer(surfaceColor, uncheckedColor, 0.54f);
            colors[2] = ThemeColors.layer(surfaceColor, uncheckedColor, 0.38f);
            colors[3] = ThemeColors.layer(surfaceColor, uncheckedColor, 0.38f);
            this.tintList = new ColorStateList(STATE_TINTS, colors);
        }
        return this.tintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies theme colours on attach only when the attribute asked for them and the button has
        // no tint list.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            this.setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false hands null to CompoundButtonCompat.setButtonTintList in place of the cached list.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? this.getMaterialThemeColorsTintList() : null);
    }
}

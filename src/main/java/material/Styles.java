package material;

import com.bravero.android.R;

/**
 * Default styles of the material widgets.
 */
public final class Styles {
    public static final int widgetCheckBox = R.style.Widget_Bravero_CheckBox;

    private Styles() {
    }
}

/*
 * String ids for the player's notices: the three aspect names, the caption on and off messages,
 * and the speed unit.
 */
package res;

import com.bravero.android.R;

/** The player's messages. */
public final class PlayerStrings {
    public static final int aspect_original = R.string.aspect_original;
    public static final int aspect_fit = R.string.aspect_fit;
    public static final int aspect_fill = R.string.aspect_fill;
    public static final int ccOnMessage = R.string.cc_on_message;
    public static final int ccOffMessage = R.string.cc_off_message;
    public static final int speedUnit = R.string.speed_unit;

    private PlayerStrings() {
    }
}

/*
 * Drawable ids for the player's buttons: play and pause, three aspect icons and six speed icons.
 * The controls pick an icon by these constants, so a new speed step needs both a drawable and a
 * constant here.
 */
package res;

import com.bravero.android.R;

/** The player's button icons. */
public final class PlayerIcons {
    public static final int ic_play = R.drawable.ic_play;
    public static final int ic_pause = R.drawable.ic_pause;
    public static final int ic_aspect_original = R.drawable.ic_aspect_original;
    public static final int ic_aspect_fit = R.drawable.ic_aspect_fit;
    public static final int ic_aspect_fill = R.drawable.ic_aspect_fill;
    public static final int speed0_5 = R.drawable.speed0_5;
    public static final int speed1_0 = R.drawable.speed1_0;
    public static final int speed1_2 = R.drawable.speed1_2;
    public static final int speed1_4 = R.drawable.speed1_4;
    public static final int speed1_6 = R.drawable.speed1_6;
    public static final int speed2_0 = R.drawable.speed2_0;

    private PlayerIcons() {
    }
}

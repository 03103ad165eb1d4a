/*
 * The menu resource for the player's options.
 */
package res;

import com.bravero.android.R;

/** The player's menu. */
public final class PlayerMenus {
    public static final int playerMenu = R.menu.player_menu;

    private PlayerMenus() {
    }
}

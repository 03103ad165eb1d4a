/*
 * Layout ids for the player activity, its video fragment and its controls fragment; PlayerActivity
 * passes playerActivity to setContentView.
 */
package res;

import com.bravero.android.R;

/** The player's layouts. */
public final class LayoutIds {
    public static final int playerActivity = R.layout.activity_player;
    public static final int playerFragment = R.layout.fragment_player;
    public static final int playerControls = R.layout.fragment_player_controls;

    private LayoutIds() {
    }
}

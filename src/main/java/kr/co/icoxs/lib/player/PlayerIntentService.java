/*
 * Turns an ACTION_GRID intent that carries a GridFileInfo into a PlayerActivity launch, with the
 * info wrapped in a PlayerItem that builds the stream URIs. IntentService handles one intent at a
 * time on its worker thread.
 */
package kr.co.icoxs.lib.player;

import android.app.IntentService;
import android.content.Intent;

import kr.co.icoxs.lib.grid.GridFileInfo;

/**
 * Takes a GridFileInfo (action ACTION_GRID, extra GRID_ITEM) and opens the player with it.
 */
public class PlayerIntentService extends IntentService {
    public static final String ACTION_GRID = "ACTION_GRID";
    public static final String EXTRA_GRID_ITEM = "GRID_ITEM";

    public PlayerIntentService() {
        super("PlayerIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, any other action or a missing extra is dropped without a launch.
        if (intent == null || !ACTION_GRID.equals(intent.getAction())) return;
        GridFileInfo info = (GridFileInfo) intent.getSerializableExtra(EXTRA_GRID_ITEM);
        if (info == null) return;
        Intent player = new Intent(this, PlayerActivity.class);
        // A service has no activity task of its own to start into, so the activity needs a new
        // task.
        player.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        player.putExtra(PlayerActivity.EXTRA_PLAYER_ITEM, new PlayerItem(info));
        startActivity(player);
    }
}

// Stand-in for the Cast framework's CastButtonFactory: a(context, menu, id) gives the media-route
// menu item.
package t2;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class a_2 {
    private a_2() {
    }

    public static MenuItem a(Context context, Menu menu, int menuResourceId) {
        return menu.findItem(menuResourceId);
    }
}

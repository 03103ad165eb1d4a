/*
 * Keeps every constructed Flag in an ArrayList in creation order. The static initialize starts the
 * shared loader, so once loading succeeds flags are read from the provider.
 */
package flags;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public class FlagRegistry {
    private final Collection flags = new ArrayList();
    private final Collection values = new ArrayList();
    private final Collection tasks = new ArrayList();

    public final void register(Flag flag) {
        this.flags.add(flag);
    }

    public static void initialize(Context context) {
        FlagManager.getLoader().initialize(context);
    }
}

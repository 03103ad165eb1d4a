// Stand-in for AndroidX AppCompat's PopupMenu, over the framework PopupMenu; obfuscated member
// names as the app calls them.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public class PopupMenu {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final android.widget.PopupMenu popup;

    public PopupMenu(Context context, View anchor) {
        popup = new android.widget.PopupMenu(context, anchor);
    }

    /** getMenu(). */
    public Menu a() {
        return popup.getMenu();
    }

    /** getMenuInflater(). */
    public MenuInflater b() {
        return popup.getMenuInflater();
    }

    /** show(). */
    public void d() {
        popup.show();
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        popup.setOnMenuItemClickListener(listener == null ? null : listener::onMenuItemClick);
    }
}

// Stand-in for AndroidX AppCompat's PopupMenu, over the framework PopupMenu.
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

    /** The framework popup; the app reaches it by reflection under AppCompat's field name d. */
    private final android.widget.PopupMenu d;

    public PopupMenu(Context context, View anchor) {
        d = new android.widget.PopupMenu(context, anchor);
    }

    public Menu getMenu() {
        return d.getMenu();
    }

    public MenuInflater getMenuInflater() {
        return d.getMenuInflater();
    }

    public void show() {
        d.show();
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        d.setOnMenuItemClickListener(listener == null ? null : listener::onMenuItemClick);
    }
}

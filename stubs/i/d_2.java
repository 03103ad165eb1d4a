// Stand-in for AppCompat's themed context wrapper (ContextThemeWrapper).
package i;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class d_2 extends ContextThemeWrapper {
    public d_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}

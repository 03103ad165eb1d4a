// Stand-in for AndroidX's Fragment, over the framework Fragment: m() is the activity, P(id) a
// string.
package androidx.fragment.app;

import android.app.Activity;

public class Fragment extends android.app.Fragment {
    public final Activity m() {
        return getActivity();
    }

    public final String P(int resId) {
        return getString(resId);
    }
}

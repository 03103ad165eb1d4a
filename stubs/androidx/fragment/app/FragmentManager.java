// Stand-in for AndroidX's FragmentManager, over the framework one: l() begins a transaction.
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public v_2 l() {
        return new v_2(manager.beginTransaction());
    }
}

// Stand-in for AndroidX's FragmentTransaction: m() sets the primary navigation fragment, g()
// commits.
package androidx.fragment.app;

public class v_2 {
    private final android.app.FragmentTransaction transaction;

    v_2(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public v_2 m(android.app.Fragment fragment) {
        transaction.setPrimaryNavigationFragment(fragment);
        return this;
    }

    public int g() {
        return transaction.commit();
    }
}

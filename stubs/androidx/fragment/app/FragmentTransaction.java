// Stand-in for AndroidX's FragmentTransaction, over the framework one.
package androidx.fragment.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Takes a framework Fragment; AndroidX's takes its own.
     */
    public FragmentTransaction setPrimaryNavigationFragment(android.app.Fragment fragment) {
        transaction.setPrimaryNavigationFragment(fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}

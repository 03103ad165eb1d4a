/*
 * Raw Comparator over Scope objects, shared through the INSTANCE singleton because the constructor
 * is private.
 */
package signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

/**
 * Orders scopes by comparing their string values.
 */
public final class ScopeComparator implements Comparator {
    public static final ScopeComparator INSTANCE = new ScopeComparator();

    private ScopeComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Scope scope2 = (Scope) obj2;
        Parcelable.Creator<GoogleSignInAccount> CREATOR = GoogleSignInAccount.CREATOR;
        // Plain String ordering of the scope URIs; arguments that are not Scope instances fail the
        // cast with ClassCastException.
        return scope.getScopeUri().compareTo(scope2.getScopeUri());
    }
}

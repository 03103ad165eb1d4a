// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: FirebaseUser: M() its provider ids, U() its uid.
package w4;

import java.util.List;

public abstract class g_2 {
    public abstract List<String> M();

    public abstract String U();
}

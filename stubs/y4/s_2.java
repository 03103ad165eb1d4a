// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the result and failure callback of user-bound calls.
package y4;

import com.google.android.gms.common.api.Status;

public interface s_2 extends b_2 {
    void b(Status status);
}

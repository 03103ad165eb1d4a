// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the result callback: a(token response, user).
package y4;

import com.google.android.gms.internal.firebase_auth.o1_2;
import com.google.firebase.auth.FirebaseUser;

public interface b_2 {
    void a(o1_2 tokenResponse, FirebaseUser user);
}

// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: a user info entry (provider and uid).
package y4;

import com.google.android.gms.internal.firebase_auth.k1_2;
import com.google.android.gms.internal.firebase_auth.s1_2;

public class z_2 {
    public final String providerId;
    public final String uid;

    public z_2(k1_2 info, String providerId) {
        this.providerId = providerId;
        this.uid = info.localId;
    }

    public z_2(s1_2 provider) {
        this.providerId = provider.providerId;
        this.uid = provider.uid;
    }
}

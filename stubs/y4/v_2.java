// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: credential to verify-assertion request.
package y4;

import com.google.android.gms.internal.firebase_auth.y1_2;
import com.google.firebase.auth.AuthCredential;

public final class v_2 {
    private v_2() {
    }

    public static y1_2 a(AuthCredential credential, String tenantId) {
        return new y1_2(credential.getProvider(), credential.token, tenantId);
    }
}

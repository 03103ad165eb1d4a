// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the signed-in user.
package y4;

import java.util.ArrayList;
import java.util.List;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;

public class d0_2 extends FirebaseUser {
    public final FirebaseApp app;
    public final List<z_2> infos;
    public f0_2 metadata;
    public boolean emailVerified;
    public String phoneNumber;
    public List<String> secondFactors;

    public d0_2(FirebaseApp app, List<z_2> infos) {
        this.app = app;
        this.infos = infos;
    }

    public void Y(f0_2 value) { metadata = value; }
    public void Z(boolean value) { emailVerified = value; }
    public void X(String value) { phoneNumber = value; }
    public void Q(List<String> value) { secondFactors = value; }

    @Override
    public List<String> getProviders() {
        List<String> providers = new ArrayList<>();
        for (int i = 1; i < infos.size(); i++) providers.add(infos.get(i).providerId);
        return providers;
    }

    @Override
    public String getUid() {
        return infos.get(0).uid;
    }
}

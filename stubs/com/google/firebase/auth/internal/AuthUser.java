// Stand-in for a Firebase Auth internal: the signed-in user.
package com.google.firebase.auth.internal;

import java.util.ArrayList;
import java.util.List;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;

public class AuthUser extends FirebaseUser {
    public final FirebaseApp app;
    public final List<UserInfoEntry> infos;
    public UserMetadata metadata;
    public boolean emailVerified;
    public String phoneNumber;
    public List<String> secondFactors;

    public AuthUser(FirebaseApp app, List<UserInfoEntry> infos) {
        this.app = app;
        this.infos = infos;
    }

    public void setMetadata(UserMetadata value) { metadata = value; }
    public void setEmailVerified(boolean value) { emailVerified = value; }
    public void setPhoneNumber(String value) { phoneNumber = value; }
    public void setSecondFactors(List<String> value) { secondFactors = value; }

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

// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the account info of a user (O providers, M last sign-in, L creation, N e-mail verified, P phone, Q second factors).
package com.google.android.gms.internal.firebase_auth;

import java.util.ArrayList;
import java.util.List;

import android.os.Parcel;
import android.os.Parcelable;

public class k1_2 implements Parcelable {
    public String localId;
    public String email;
    public String displayName;
    public String phoneNumber;
    public long lastSignIn;
    public long created;
    public boolean emailVerified;

    public k1_2(String localId, String email, String displayName, String phoneNumber, long lastSignIn, long created, boolean emailVerified) {
        this.localId = localId;
        this.email = email;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.lastSignIn = lastSignIn;
        this.created = created;
        this.emailVerified = emailVerified;
    }

    public final List<s1_2> providers = new ArrayList<>();

    public List<s1_2> O() { return providers; }
    public long M() { return lastSignIn; }
    public long L() { return created; }
    public boolean N() { return emailVerified; }
    public String P() { return phoneNumber; }
    public List<String> Q() { return new ArrayList<>(); }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localId);
        dest.writeString(email);
        dest.writeString(displayName);
        dest.writeString(phoneNumber);
        dest.writeLong(lastSignIn);
        dest.writeLong(created);
        dest.writeInt(emailVerified ? 1 : 0);
    }

    public static final Parcelable.Creator<k1_2> CREATOR = new Parcelable.Creator<k1_2>() {
        @Override
        public k1_2 createFromParcel(Parcel in) {
            return new k1_2(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readInt() != 0);
        }

        @Override
        public k1_2[] newArray(int size) {
            return new k1_2[size];
        }
    };
}

// Stand-in for a Firebase Auth internal: the account info of a user.
package com.google.android.gms.internal.firebase_auth;

import java.util.ArrayList;
import java.util.List;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {
    public String localId;
    public String email;
    public String displayName;
    public String phoneNumber;
    public long lastSignIn;
    public long created;
    public boolean emailVerified;

    public AccountInfo(String localId, String email, String displayName, String phoneNumber, long lastSignIn, long created, boolean emailVerified) {
        this.localId = localId;
        this.email = email;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.lastSignIn = lastSignIn;
        this.created = created;
        this.emailVerified = emailVerified;
    }

    public final List<ProviderUserInfo> providers = new ArrayList<>();

    public List<ProviderUserInfo> getProviders() { return providers; }
    public long getLastSignInTimestamp() { return lastSignIn; }
    public long getCreationTimestamp() { return created; }
    public boolean isEmailVerified() { return emailVerified; }
    public String getPhoneNumber() { return phoneNumber; }
    public List<String> getSecondFactors() { return new ArrayList<>(); }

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

    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readInt() != 0);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}

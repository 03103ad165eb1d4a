// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the token response (F refresh token, A sets it, J access token).
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public class o1_2 implements Parcelable {
    public String refreshToken;
    public String accessToken;
    public long expiresIn;

    public o1_2(String refreshToken, String accessToken, long expiresIn) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public String F() { return refreshToken; }
    public void A(String token) { refreshToken = token; }
    public String J() { return accessToken; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refreshToken);
        dest.writeString(accessToken);
        dest.writeLong(expiresIn);
    }

    public static final Parcelable.Creator<o1_2> CREATOR = new Parcelable.Creator<o1_2>() {
        @Override
        public o1_2 createFromParcel(Parcel in) {
            return new o1_2(in.readString(), in.readString(), in.readLong());
        }

        @Override
        public o1_2[] newArray(int size) {
            return new o1_2[size];
        }
    };
}

// Stand-in for a Firebase Auth internal: the token response.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenResponse implements Parcelable {
    public String refreshToken;
    public String accessToken;
    public long expiresIn;

    public TokenResponse(String refreshToken, String accessToken, long expiresIn) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String token) { refreshToken = token; }
    public String getAccessToken() { return accessToken; }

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

    public static final Parcelable.Creator<TokenResponse> CREATOR = new Parcelable.Creator<TokenResponse>() {
        @Override
        public TokenResponse createFromParcel(Parcel in) {
            return new TokenResponse(in.readString(), in.readString(), in.readLong());
        }

        @Override
        public TokenResponse[] newArray(int size) {
            return new TokenResponse[size];
        }
    };
}

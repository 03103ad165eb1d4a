// Stand-in for a Firebase Auth internal: the sign-in verification response.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInVerificationResponse implements Parcelable {
    public String value;

    public SignInVerificationResponse(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public static final Parcelable.Creator<SignInVerificationResponse> CREATOR = new Parcelable.Creator<SignInVerificationResponse>() {
        @Override
        public SignInVerificationResponse createFromParcel(Parcel in) {
            return new SignInVerificationResponse(in.readString());
        }

        @Override
        public SignInVerificationResponse[] newArray(int size) {
            return new SignInVerificationResponse[size];
        }
    };
}

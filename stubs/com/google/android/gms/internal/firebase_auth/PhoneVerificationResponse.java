// Stand-in for a Firebase Auth internal: the phone verification response.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneVerificationResponse implements Parcelable {
    public String value;

    public PhoneVerificationResponse(String value) {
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

    public static final Parcelable.Creator<PhoneVerificationResponse> CREATOR = new Parcelable.Creator<PhoneVerificationResponse>() {
        @Override
        public PhoneVerificationResponse createFromParcel(Parcel in) {
            return new PhoneVerificationResponse(in.readString());
        }

        @Override
        public PhoneVerificationResponse[] newArray(int size) {
            return new PhoneVerificationResponse[size];
        }
    };
}

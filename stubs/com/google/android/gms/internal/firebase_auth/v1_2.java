// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the user response.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public class v1_2 implements Parcelable {
    public String value;

    public v1_2(String value) {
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

    public static final Parcelable.Creator<v1_2> CREATOR = new Parcelable.Creator<v1_2>() {
        @Override
        public v1_2 createFromParcel(Parcel in) {
            return new v1_2(in.readString());
        }

        @Override
        public v1_2[] newArray(int size) {
            return new v1_2[size];
        }
    };
}

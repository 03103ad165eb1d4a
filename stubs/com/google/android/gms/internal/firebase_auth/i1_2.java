// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the profile response.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public class i1_2 implements Parcelable {
    public String value;

    public i1_2(String value) {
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

    public static final Parcelable.Creator<i1_2> CREATOR = new Parcelable.Creator<i1_2>() {
        @Override
        public i1_2 createFromParcel(Parcel in) {
            return new i1_2(in.readString());
        }

        @Override
        public i1_2[] newArray(int size) {
            return new i1_2[size];
        }
    };
}

// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the phone verification response.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public class e1_2 implements Parcelable {
    public String value;

    public e1_2(String value) {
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

    public static final Parcelable.Creator<e1_2> CREATOR = new Parcelable.Creator<e1_2>() {
        @Override
        public e1_2 createFromParcel(Parcel in) {
            return new e1_2(in.readString());
        }

        @Override
        public e1_2[] newArray(int size) {
            return new e1_2[size];
        }
    };
}

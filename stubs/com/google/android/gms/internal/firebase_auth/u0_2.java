// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: the parcel helper: a() reads a possibly null parcelable.
package com.google.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class u0_2 {
    private u0_2() {
    }

    public static Parcelable a(Parcel in, Parcelable.Creator<? extends Parcelable> creator) {
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }
}

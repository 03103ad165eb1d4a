// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: PhoneAuthCredential.
package w4;

import android.os.Parcel;
import android.os.Parcelable;

public class r_2 extends c_2 implements Parcelable {
    public final String phoneNumber;

    public r_2(String phoneNumber, String smsCode) {
        super("phone", smsCode);
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(token);
    }

    public static final Parcelable.Creator<r_2> CREATOR = new Parcelable.Creator<r_2>() {
        @Override
        public r_2 createFromParcel(Parcel in) {
            return new r_2(in.readString(), in.readString());
        }

        @Override
        public r_2[] newArray(int size) {
            return new r_2[size];
        }
    };
}

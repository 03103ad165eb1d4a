// Stand-in for a Firebase Auth / Play services internal, named as the app's code calls it: GoogleApiAvailability: j() answers 1 (service missing), as no Play services are on the device.
package z2;

import android.content.Context;

public class h_2 {
    private static final h_2 instance = new h_2();

    public static h_2 p() {
        return instance;
    }

    public int j(Context context, int minApkVersion) {
        return 1;
    }
}

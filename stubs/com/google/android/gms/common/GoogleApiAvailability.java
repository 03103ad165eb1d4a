// Stand-in for Play services' GoogleApiAvailability: no Play services are on the device, so every
// check answers SERVICE_MISSING.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final int SERVICE_MISSING = 1;
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return SERVICE_MISSING;
    }
}

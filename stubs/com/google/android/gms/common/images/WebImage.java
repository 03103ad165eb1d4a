// Stand-in for Play services' WebImage.
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {
    public final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }
}

// Stand-in for Play services' WebImage.
package c3;

import android.net.Uri;

public class a_2 {
    public final Uri url;

    public a_2(Uri url) {
        this.url = url;
    }
}

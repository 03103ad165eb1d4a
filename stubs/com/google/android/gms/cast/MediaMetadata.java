// Stand-in for the Cast SDK's MediaMetadata.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public final int mediaType;
    public final Map<String, String> strings = new HashMap<>();
    public final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public void clear() {
        strings.clear();
        images.clear();
    }

    public void putString(String key, String value) {
        // Any key is stored here, whereas the library rejects a key whose defined type is not a
        // string.
        strings.put(key, value);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }
}

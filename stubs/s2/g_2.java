// Stand-in for the Cast SDK's MediaMetadata: C clears, N puts a string, A adds an image.
package s2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class g_2 {
    public final int mediaType;
    public final Map<String, String> strings = new HashMap<>();
    public final List<c3.a_2> images = new ArrayList<>();

    public g_2(int mediaType) {
        this.mediaType = mediaType;
    }

    public void C() {
        strings.clear();
        images.clear();
    }

    public void N(String key, String value) {
        strings.put(key, value);
    }

    public void A(c3.a_2 image) {
        images.add(image);
    }
}

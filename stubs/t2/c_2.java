// Stand-in for the Cast framework's CastOptions, with its builder a_2 (c receiver app id, b media
// options, a build).
package t2;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class c_2 {
    private final String receiverApplicationId;
    private final CastMediaOptions mediaOptions;

    c_2(String receiverApplicationId, CastMediaOptions mediaOptions) {
        this.receiverApplicationId = receiverApplicationId;
        this.mediaOptions = mediaOptions;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public CastMediaOptions getCastMediaOptions() {
        return mediaOptions;
    }

    public static class a_2 {
        private String receiverApplicationId;
        private CastMediaOptions mediaOptions;

        public a_2 c(String id) { receiverApplicationId = id; return this; }
        public a_2 b(CastMediaOptions options) { mediaOptions = options; return this; }
        public c_2 a() { return new c_2(receiverApplicationId, mediaOptions); }
    }
}

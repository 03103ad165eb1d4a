// Stand-in for the Cast framework's CastOptions, with its builder.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {
    private final String receiverApplicationId;
    private final CastMediaOptions mediaOptions;

    CastOptions(String receiverApplicationId, CastMediaOptions mediaOptions) {
        this.receiverApplicationId = receiverApplicationId;
        this.mediaOptions = mediaOptions;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public CastMediaOptions getCastMediaOptions() {
        return mediaOptions;
    }

    public static class Builder {
        private String receiverApplicationId;
        private CastMediaOptions mediaOptions;

        public Builder setReceiverApplicationId(String id) { receiverApplicationId = id; return this; }
        public Builder setCastMediaOptions(CastMediaOptions options) { mediaOptions = options; return this; }
        public CastOptions build() { return new CastOptions(receiverApplicationId, mediaOptions); }
    }
}

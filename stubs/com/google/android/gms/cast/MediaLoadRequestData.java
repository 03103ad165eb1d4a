// Stand-in for the Cast SDK's MediaLoadRequestData.
package com.google.android.gms.cast;

public class MediaLoadRequestData {
    /**
     * These public fields stand in for the library's getMediaInfo and getAutoplay.
     */
    public final MediaInfo mediaInfo;
    public final boolean autoplay;

    MediaLoadRequestData(MediaInfo mediaInfo, boolean autoplay) {
        this.mediaInfo = mediaInfo;
        this.autoplay = autoplay;
    }

    public static class Builder {
        private MediaInfo mediaInfo;
        private boolean autoplay;

        public Builder setMediaInfo(MediaInfo info) { mediaInfo = info; return this; }
        public Builder setAutoplay(boolean value) { autoplay = value; return this; }
        public MediaLoadRequestData build() { return new MediaLoadRequestData(mediaInfo, autoplay); }
    }
}

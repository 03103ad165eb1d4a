// Stand-in for the Cast SDK's MediaInfo, with its builder.
package com.google.android.gms.cast;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;
    /**
     * These are public fields here, where the library exposes getters such as getContentId and
     * getStreamType.
     */
    public final String contentId;
    public final int streamType;
    public final String contentType;
    public final MediaMetadata metadata;

    MediaInfo(String contentId, int streamType, String contentType, MediaMetadata metadata) {
        this.contentId = contentId;
        this.streamType = streamType;
        this.contentType = contentType;
        this.metadata = metadata;
    }

    public static class Builder {
        private final String contentId;
        private int streamType;
        private String contentType;
        private MediaMetadata metadata;

        public Builder(String contentId) { this.contentId = contentId; }
        public Builder setStreamType(int type) { streamType = type; return this; }
        public Builder setContentType(String type) { contentType = type; return this; }
        public Builder setMetadata(MediaMetadata data) { metadata = data; return this; }
        public MediaInfo build() { return new MediaInfo(contentId, streamType, contentType, metadata); }
    }
}

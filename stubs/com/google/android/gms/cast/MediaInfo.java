// Stand-in for the Cast SDK's MediaInfo, with its builder (b content type, c metadata).
package com.google.android.gms.cast;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;
    public final String contentId;
    public final int streamType;
    public final String contentType;
    public final s2.g_2 metadata;

    MediaInfo(String contentId, int streamType, String contentType, s2.g_2 metadata) {
        this.contentId = contentId;
        this.streamType = streamType;
        this.contentType = contentType;
        this.metadata = metadata;
    }

    public static class Builder {
        private final String contentId;
        private int streamType;
        private String contentType;
        private s2.g_2 metadata;

        public Builder(String contentId) { this.contentId = contentId; }
        public Builder setStreamType(int type) { streamType = type; return this; }
        public Builder b(String type) { contentType = type; return this; }
        public Builder c(s2.g_2 data) { metadata = data; return this; }
        public MediaInfo build() { return new MediaInfo(contentId, streamType, contentType, metadata); }
    }
}

// Stand-in for the Cast SDK's MediaSeekOptions, with its builder.
package com.google.android.gms.cast;

public class MediaSeekOptions {
    public final long position;

    MediaSeekOptions(long position) {
        this.position = position;
    }

    public static class Builder {
        private long position;

        public Builder setPosition(long value) { position = value; return this; }
        public MediaSeekOptions build() { return new MediaSeekOptions(position); }
    }
}

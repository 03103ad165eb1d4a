// Stand-in for libVLC's IMedia: only its video track description.
package org.videolan.libvlc.interfaces;

public interface IMedia {
    class VideoTrack {
        public int width;
        public int height;
        public int orientation;
        public int sarNum = 1;
        public int sarDen = 1;
    }
}

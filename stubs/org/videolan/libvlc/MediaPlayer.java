// Stand-in for libVLC's MediaPlayer (a renderer is not rebuilt): it decodes nothing and keeps the
// state it is given (video track, aspect ratio, scale, time, rate).
package org.videolan.libvlc;

import org.videolan.libvlc.interfaces.IMedia;

public class MediaPlayer {
    public IMedia.VideoTrack videoTrack;
    public String aspectRatio;
    public float scale;
    public long time;
    public float rate = 1.0f;

    public IMedia.VideoTrack getCurrentVideoTrack() {
        return videoTrack;
    }

    public void setAspectRatio(String aspect) {
        aspectRatio = aspect;
    }

    public void setScale(float value) {
        scale = value;
    }

    public void setTime(long value) {
        time = value;
    }

    public void setRate(float value) {
        rate = value;
    }
}

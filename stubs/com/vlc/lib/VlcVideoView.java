// Stand-in for the VLC video view (a renderer is not rebuilt): a plain View that keeps the media
// path, subtitles, play state and position it is given and reports them through its listener.
package com.vlc.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import listener.PlayerEventListener;
import media.MediaPlayerCore;

import org.videolan.libvlc.MediaPlayer;

import java.util.function.Consumer;

public class VlcVideoView extends View {
    private final MediaPlayerCore core = new MediaPlayerCore(this);
    private PlayerEventListener listener;
    private String path;
    private String slave;
    private String cc;
    private boolean loop;
    private boolean playing;
    /** Length of the media in milliseconds; nothing is decoded, so it is whatever it was given. */
    public int duration;

    public VlcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaListenerEvent(PlayerEventListener listener) { this.listener = listener; }
    public PlayerEventListener getListener() { return listener; }
    public void setLoop(boolean loop) { this.loop = loop; }
    public void setPath(String path) { this.path = path; }
    public String getPath() { return path; }
    public void setAddSlave(String slave) { this.slave = slave; }
    public String getAddSlave() { return slave; }
    public void setCC(String cc) { this.cc = cc; }
    public String getCC() { return cc; }
    public MediaPlayerCore getVlcPlayer() { return core; }
    public MediaPlayer getMediaPlayer() { return core.mediaPlayer; }
    public boolean isPlaying() { return playing; }
    public void setPlaying(boolean value) { playing = value; }
    public int getDuration() { return duration; }
    public long getCurrentPosition() { return core.mediaPlayer.time; }
    public float getPlaybackSpeed() { return core.playbackSpeed; }

    /** Hands an event to the listener on the main thread, after the current call returns. */
    public void report(Consumer<PlayerEventListener> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) event.accept(listener);
        });
    }

    public void start() {
        if (!core.isPrepared()) return;
        playing = true;
        report(l -> l.handlePlay(true));
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        report(l -> l.handlePlay(false));
    }

    public void seekTo(long position) {
        core.mediaPlayer.setTime(position);
        if (listener != null) listener.updateProgress(position);
    }

    public String getMediaInfoString() {
        return "path: " + path + "\nvideo: " + core.videoCodec + " " + core.videoWidth + "x" + core.videoHeight
                + "\naudio: " + core.audioCodec;
    }
}

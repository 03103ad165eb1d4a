// Stand-in for the VLC view's player core (a renderer is not rebuilt): start() opens the view's
// path without decoding it and reports the events a player would, with the codec and picture
// size it was given. The events come on the main thread after start() returns.
package media;

import com.vlc.lib.VlcVideoView;

import org.videolan.libvlc.MediaPlayer;

public class MediaPlayerCore {
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public boolean canSeek = true;
    public boolean isSeeking;
    public float playbackSpeed = 1.0f;
    public String videoCodec = "";
    public String audioCodec = "";
    public int videoWidth;
    public int videoHeight;
    private boolean prepared;
    private final VlcVideoView view;

    public MediaPlayerCore(VlcVideoView view) {
        this.view = view;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (view.getPath() == null) return;
        prepared = true;
        mediaPlayer.time = 0;
        view.setPlaying(true);
        // a player reports its events after start returns, on the main thread
        view.report(listener -> {
            if (!prepared) return;
            listener.openMedia();
            listener.updateBuffering(100f);
            listener.updateDuration();
            listener.handlePlay(true);
        });
    }

    public void stop() {
        prepared = false;
        view.setPlaying(false);
    }
}

// Stand-in for the VLC view's player event listener: the events PlayerFragment receives.
package listener;

public interface PlayerEventListener {
    /** Media opened. */
    void openMedia();

    /** Buffering progress, 0 to 100. */
    void updateBuffering(float percent);

    /** The video output is up, so the duration is known. */
    void updateDuration();

    /** Playback time, in milliseconds. */
    void updateProgress(long time);

    /** Playing (true) or paused (false). */
    void handlePlay(boolean playing);

    /** The end of the media was reached. */
    void closePlayer();
}

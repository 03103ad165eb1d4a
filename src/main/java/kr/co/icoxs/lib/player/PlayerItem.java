package kr.co.icoxs.lib.player;

import java.io.Serializable;

import kr.co.icoxs.lib.grid.GridFileInfo;

/**
 * What the player plays: the title, the stream and its mobile variant, the caption track, and
 * where playback starts.
 */
public class PlayerItem implements Serializable {
    public String Title;
    /** Set once the item has switched to its mobile stream; it switches only once. */
    public boolean IsChangeMobile = false;
    public long PlayStartTime;
    /** Position to seek to once playback starts, in milliseconds; 0 starts from the beginning. */
    public long StartPlayPos = 0;
    public final GridFileInfo gridInfo;
    private final String videoURI;
    private final String mobileURI;
    private final String subtitleURI;

    /**
     * The stream is served as http://<server>/<file>, its mobile variant as
     * http://<server>/mobile/<file>.
     */
    public PlayerItem(GridFileInfo info) {
        gridInfo = info;
        Title = info.title;
        String server = info.serverIP.startsWith("http") ? info.serverIP : "http://" + info.serverIP;
        videoURI = server + "/" + info.serverFilename;
        mobileURI = server + "/mobile/" + info.serverFilename;
        subtitleURI = info.captionURL == null ? "" : info.captionURL;
    }

    public String getVideoURI() { return videoURI; }
    public String getMobileURI() { return mobileURI; }
    public String getSubtitleURI() { return subtitleURI; }
    /** Whether captions are shown from the start; only when a caption track comes with it. */
    public boolean getIsViewCC() { return !subtitleURI.isEmpty(); }
    /** Seek previews need thumbnails, which the stream does not carry. */
    public boolean getIsPreview() { return false; }

    /** Milliseconds since playback of this item started. */
    public long passTime() {
        return System.currentTimeMillis() - PlayStartTime;
    }

    @Override
    public String toString() {
        return Title + " " + videoURI;
    }
}

/*
 * View and menu item ids shared by the player activity and its fragments, kept together so the
 * layouts and the code that finds views stay in step.
 */
package res;

import com.bravero.android.R;

/** The ids of the player's views and menu items. */
public final class PlayerIds {
    /**
     * PlayerActivity adds PlayerFragment to videoContainer and PlayerControlsFragment to
     * controlsContainer. controlsContainer is also looked up as controlsView, so both layouts must
     * keep these ids.
     */
    public static final int videoContainer = R.id.player_video_container;
    public static final int controlsContainer = R.id.player_controls_container;
    public static final int videoView = R.id.player_video_view;
    public static final int noticeView = R.id.player_notice;
    public static final int loadingStub = R.id.stub_loading;
    public static final int loadingView = R.id.player_loading;
    public static final int loadingImage = R.id.player_loading_image;
    public static final int loadingPercent = R.id.player_loading_percent;
    public static final int infoStub = R.id.stub_info;
    public static final int infoView = R.id.player_info;
    public static final int infoText = R.id.player_info_text;
    public static final int statusText = R.id.player_status;
    public static final int previewStub = R.id.stub_preview;
    public static final int previewView = R.id.player_preview;
    public static final int previewImage = R.id.player_preview_image;
    public static final int toolbar = R.id.player_toolbar;
    public static final int title = R.id.player_title;
    public static final int seekBar = R.id.player_seek_bar;
    public static final int currentTime = R.id.player_current_time;
    public static final int duration = R.id.player_duration;
    public static final int rewindButton = R.id.player_rewind;
    public static final int playPauseButton = R.id.player_play_pause;
    public static final int forwardButton = R.id.player_forward;
    public static final int speedButton = R.id.player_speed;
    public static final int ccToggleButton = R.id.player_cc_toggle;
    public static final int ccOffButton = R.id.player_cc_off;
    public static final int ccOnPanel = R.id.player_cc_on_panel;
    public static final int ccOffPanel = R.id.player_cc_off_panel;
    /**
     * These three constants use resource names without the player_ prefix; renaming a resource
     * means changing its entry here.
     */
    public static final int ccOn = R.id.ccOn;
    public static final int ccOff = R.id.ccOff;
    public static final int pictureInPicture = R.id.pictureInPicture;

    private PlayerIds() {
    }
}

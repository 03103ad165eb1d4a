/*
 * Plays one media item in a VLC video view and runs the on-screen loading spinner, buffering
 * percentage and seek-preview thumbnail for the host PlayerActivity. onCreateView inflates the
 * layout and registers this fragment as the video view's event listener. It also inflates the
 * loading, info and preview stubs, which start hidden or parked off-screen. playVideo stops the
 * player, opens the regular or mobile stream and shows the spinner. Buffering and play events then
 * stop the spinner and either enable picture-in-picture or post message 900 to the activity's
 * handler to fall back to the mobile stream. Duration, progress and preview position are written
 * into the activity's overlay controls and thumbnail view.
 */
package app.player;

import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vlc.lib.VlcVideoView;

import java.util.Objects;

import media.MediaPlayerCore;
import res.LayoutIds;
import res.PlayerIds;
import kr.co.icoxs.lib.player.LogUtils;
import kr.co.icoxs.lib.player.PlayerActivity;
import kr.co.icoxs.lib.player.PlayerItem;
import kr.co.icoxs.lib.player.PlayerUtils;
import listener.PlayerEventListener;

public final class PlayerFragment extends Fragment implements PlayerEventListener {
    private String mLogTag = "mPlayerFragment";
    /**
     * Set by startLoading and cleared by stopLoading, so a spinner already running is never
     * restarted and stopping twice does nothing.
     */
    public boolean mLoading = false;
    public VlcVideoView mVlcVideoView;
    /**
     * The loading, info and preview views stay null when the layout has no matching stub; they are
     * assigned only in onCreateView.
     */
    public View mLoadingView;
    public ImageView mIvLoading;
    public TextView mTvPercent;
    public View mInfoView;
    public View mPreviewView;
    public TextView mTvInfo;
    public ImageView mIvPreview;
    public TextView mTvStatus;
    /** The notice that PlayerActivity.showMessage shows and message 11 fades. */
    public TextView noticeView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(mLogTag, "onCreate");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(mLogTag, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(LayoutIds.playerFragment, container, false);

        //Video Init..
        this.mVlcVideoView = view.findViewById(PlayerIds.videoView);
        // The screen stays awake for as long as the video view is shown.
        this.mVlcVideoView.setKeepScreenOn(true);
        // Registers this fragment so the video view's player events are delivered to it.
        this.mVlcVideoView.setMediaListenerEvent(this);
        this.mVlcVideoView.setLoop(false);
        this.noticeView = view.findViewById(PlayerIds.noticeView);

        // Init Loading view
        ViewStub mPlayerLoading = view.findViewById(PlayerIds.loadingStub);
        // findViewById gives null when the layout has no such stub, and then the loading views are
        // left unset.
        if (mPlayerLoading != null) {
            LogUtils.d(mLogTag, "init_loadingView~~~~~~~~~~~~~~~~");
            mPlayerLoading.inflate();
            this.mLoadingView = view.findViewById(PlayerIds.loadingView);
            this.mIvLoading = view.findViewById(PlayerIds.loadingImage);
            this.mTvPercent = view.findViewById(PlayerIds.loadingPercent);
            // The loader starts hidden and appears only when startLoading runs.
            this.mLoadingView.setVisibility(View.INVISIBLE);
        }

        ViewStub mPlayerInfo = view.findViewById(PlayerIds.infoStub);
        if (mPlayerInfo != null) {
            LogUtils.d(mLogTag, "init_infoView : OK");
            mPlayerInfo.inflate();
            this.mInfoView = view.findViewById(PlayerIds.infoView);
            this.mTvInfo = view.findViewById(PlayerIds.infoText);
            this.mInfoView.setVisibility(View.INVISIBLE);
        }


        //Info 상태정보 표시
        this.mTvStatus = view.findViewById(PlayerIds.statusText);
        // The status line is visible only when the activity has a log file.
        if (getPlayerActivity().hasLogFile)
            this.mTvStatus.setVisibility(View.VISIBLE);
        else
            this.mTvStatus.setVisibility(View.INVISIBLE);

        //썸네일
        LogUtils.i(mLogTag, "oncreate2222222");
        ViewStub mPlayerPreview = view.findViewById(PlayerIds.previewStub);
        if (mPlayerPreview != null) {
            LogUtils.d(mLogTag, "init stub_preview~~~~~~~~~~~~~~~~");
            mPlayerPreview.inflate();
            this.mPreviewView = view.findViewById(PlayerIds.previewView);
            this.mIvPreview = view.findViewById(PlayerIds.previewImage);
            // The thumbnail is visible from the start but parked at -1000,-1000, off-screen, until
            // updatePreviewPosition moves it into view.
            this.mIvPreview.setX(-1000);
            this.mIvPreview.setY(-1000);
            this.mIvPreview.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        // Stops VLC playback before the fragment goes away, so audio does not outlive the screen.
        this.mVlcVideoView.getVlcPlayer().stop();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        LogUtils.d(mLogTag, "onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogUtils.d(mLogTag, "onResume");
    }

    @Override
    public final void onStop() {
        LogUtils.d(mLogTag, "onStop");
        super.onStop();
    }

    /**
     * percent runs from 0 to 100. Message 8 is only queued when none is pending, so a burst
     * of buffering events schedules just one, 1200 ms later. For example, 37.6 shows "38%".
     */
    public final void updateBuffering(float percent) {
        LogUtils.d(mLogTag, "setBuffer", percent);

        // message 8 drives the loading animation
        if (!getPlayerActivity().mHandler.hasMessages(8)) {
            LogUtils.i("mPlayerActivity", "viewBuffering : " + percent);
            getPlayerActivity().mHandler.sendEmptyMessageDelayed(8, 1200);
        }

        // At exactly 100 any pending animation message is removed, including one queued a few
        // lines above, so no spinner step fires after buffering completes.
        if (percent == 100f) {
            LogUtils.i("mPlayerActivity", "viewBuffering LOADING_ANIMATION remove: " + percent);
            getPlayerActivity().mHandler.removeMessages(8);
        }

        // The text is updated even when the percentage view was hidden by startLoading(false).
        this.mTvPercent.setText(Math.round(percent) + "%");
        if (percent == 100f) {
            stopLoading();
        }
    }

    public final void closePlayer() {
        LogUtils.d(mLogTag, "eventEndReached");
        // Finishing the activity also destroys this fragment, whose onDestroy stops the player.
        getPlayerActivity().finish();
    }

    public final void updateDuration() {
        try {
            // The same duration value becomes both the seek bar maximum and the text, so
            // updateProgress must report positions in the same units.
            int time = this.mVlcVideoView.getDuration();

            PlayerControlsFragment controlsFragment = getPlayerActivity().overlayFragment;
            controlsFragment.seekBar.setMax(time);
            controlsFragment.durationView.setText(PlayerUtils.millisToString(time));
        } catch (Exception e) {
            LogUtils.e(mLogTag, "onMediaVoutEvent:", e.getMessage());
        }
    }

    public final void updateProgress(long time) {
        // The cast to int matches the int maximum set by updateDuration.
        getPlayerActivity().overlayFragment.seekBar.setProgress((int) time);
    }

    /**
     * centerX is the horizontal centre of the thumbnail and y is its distance from the window
     * bottom. With a window 1080 wide, an image 200 wide and no cutout, centerX=1000 gives 900, and
     * 900+200 > 1080 clamps it to 875. centerX=50 gives -50, which becomes 5.
     */
    public final void updatePreviewPosition(int centerX, int y) {
        // Nothing moves while the preview container is hidden.
        if (this.mPreviewView.getVisibility() != View.VISIBLE) return;
        int width = getPlayerActivity().getWindow().getDecorView().getWidth();
        int height = getPlayerActivity().getWindow().getDecorView().getHeight();
        int cutoutInset = 0;
        // Display cutout insets only exist from API 28, and only on a screen with a cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = getPlayerActivity().getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout != null) cutoutInset = cutout.getSafeInsetLeft();
        }
        // The image is centred on centerX, then shifted right by the left cutout inset so it is
        // not drawn under the notch.
        int x = (centerX - (this.mIvPreview.getWidth() / 2)) + cutoutInset;
        if (x < 0) {
            x = 5;
        } else if (this.mIvPreview.getWidth() + x > width) {
            x = (width - this.mIvPreview.getWidth()) - 5;
        }
        LogUtils.d(mLogTag, "loadPreViewImage " + y);
        // The top edge is placed y above the window bottom, minus the image height. For example,
        // with height 1920, y 300 and an image 150 tall, the top is at 1470.
        this.mIvPreview.setY((float) ((height - y) - this.mIvPreview.getHeight()));
        this.mIvPreview.setX((float) x);
    }

    public final void playVideo(PlayerItem playerItem, boolean useMobileStream) {
        LogUtils.d(mLogTag, "playVideo", playerItem.toString());
        // Once an item has switched to the mobile stream, every later call returns at once and the
        // player is left alone.
        if (playerItem.IsChangeMobile) {
            return;
        }
        // Stopping first lets the new path and subtitle take effect on the following start.
        this.mVlcVideoView.getVlcPlayer().stop();
        // The mobile stream marks the item, so the switch happens only once.
        if (useMobileStream) {
            playerItem.IsChangeMobile = true;
            this.mVlcVideoView.setAddSlave("");
            this.mVlcVideoView.setPath(playerItem.getMobileURI());
        } else {
            // A subtitle is attached only when the item has a non-empty subtitle URI.
            if (playerItem.getSubtitleURI() != null && !playerItem.getSubtitleURI().isEmpty()) {
                this.mVlcVideoView.setAddSlave(playerItem.getSubtitleURI());
            }
            this.mVlcVideoView.setPath(playerItem.getVideoURI());
        }
        this.mVlcVideoView.getVlcPlayer().start();
        // The spinner starts without a percentage. mLoading keeps it running until stopLoading,
        // for example when buffering reaches 100.
        startLoading(false);
    }

    public final void showPreview(boolean show) {
        LogUtils.d(mLogTag, "showPreview ");
        if (show) {
            // Showing only restores visibility; the position comes from the next
            // updatePreviewPosition call.
            this.mPreviewView.setVisibility(View.VISIBLE);
            this.mIvPreview.setVisibility(View.VISIBLE);
            return;
        }
        this.mPreviewView.setVisibility(View.INVISIBLE);
        this.mIvPreview.setVisibility(View.INVISIBLE);
        // Hiding also parks the image off-screen, so an old position cannot flash up on the next
        // show.
        this.mIvPreview.setX(-1000);
        this.mIvPreview.setY(-1000);
    }

    public final void openMedia() {
        PlayerActivity playerActivity = getPlayerActivity();
        LogUtils.i("mPlayerActivity", "openMedia ");
        // Stores the wall-clock start time on the activity's current item.
        playerActivity.currentItem.PlayStartTime = System.currentTimeMillis();
    }

    /**
     * offset is relative and is negative to rewind. The seek is skipped while nothing is
     * playing or the duration is not yet known (<= 0). Any exception is swallowed.
     */
    public final void seekRelative(long offset) {
        if (this.mVlcVideoView == null || !this.mVlcVideoView.isPlaying()) return;
        long duration = this.mVlcVideoView.getDuration();
        if (duration <= 0) return;
        try {
            // For example, at position 5000 an offset of -10000 gives -5000, which is raised to 0.
            // With duration 60000, position 55000 plus 10000 becomes 65000, which is set to 59999.
            long currentPosition = this.mVlcVideoView.getCurrentPosition() + offset;
            if (currentPosition < 0) {
                currentPosition = 0;
            }
            MediaPlayerCore vlcPlayer = this.mVlcVideoView.getVlcPlayer();
            // skip the seek while the player is not ready or another seek is running
            if (!vlcPlayer.isPrepared() || !vlcPlayer.canSeek || vlcPlayer.isSeeking) return;
            // The flag is raised around setTime so that another seekRelative arriving meanwhile
            // sees it and returns.
            vlcPlayer.isSeeking = true;
            // Seeking past the end lands just before it.
            if (currentPosition >= duration) {
                vlcPlayer.mediaPlayer.setTime(duration - 1);
            } else {
                vlcPlayer.mediaPlayer.setTime(currentPosition);
            }
            vlcPlayer.isSeeking = false;
        } catch (Exception e) {
        }
    }

    /**
     * While playing, picture-in-picture is enabled only when both codec names are non-empty, match
     * none of the listed names and the video has non-zero width and height. Any other case falls
     * through to the mobile-stream fallback. When paused, picture-in-picture is turned off.
     */
    public final void handlePlay(boolean playing) {
        LogUtils.d(mLogTag, "eventPlay ", playing);
        if (playing) {
            MediaPlayerCore vlcPlayer = this.mVlcVideoView.getVlcPlayer();
            String currentVideoCodec = vlcPlayer.videoCodec;
            LogUtils.i("RedirectMobile Video", "checkAudioCodec", currentVideoCodec);
            // Each check is a case-sensitive substring test, so a codec name such as "Windows
            // Media Video 9" counts as a match.
            if (!currentVideoCodec.isEmpty()
                    && !currentVideoCodec.contains("RealVideo")
                    && !currentVideoCodec.contains("VP7")
                    && !currentVideoCodec.contains("Indeo")
                    && !currentVideoCodec.contains("Windows Media")
                    && !currentVideoCodec.contains("Flash")) {
                String currentAudioCodec = vlcPlayer.audioCodec;
                LogUtils.i("RedirectMobile Audio", "checkAudioCodec", currentAudioCodec);
                if (!currentAudioCodec.isEmpty()
                        && !currentAudioCodec.contains("RealVideo")
                        && !currentAudioCodec.contains("VP7")
                        && !currentAudioCodec.contains("Indeo")
                        && !currentAudioCodec.contains("Windows Media")
                        && !currentAudioCodec.contains("Flash")) {
                    LogUtils.i("RedirectMobile W X H", "checkVideoCodec " + vlcPlayer.videoWidth + " " + vlcPlayer.videoHeight);
                    // A width or height of 0 means the player has not reported a picture size, so
                    // the item is treated like an unsupported one.
                    if (vlcPlayer.videoWidth == 0 || vlcPlayer.videoHeight == 0) {
                        LogUtils.e("RedirectMobile W X H", "checkVideoCodec " + vlcPlayer.videoWidth + " " + vlcPlayer.videoHeight);
                    } else {
                        getPlayerActivity().updatePipState(true);
                        // Returning here skips the mobile-stream fallback below.
                        return;
                    }
                } else {
                    LogUtils.e("RedirectMobile Audio", "checkAudioCodec", currentAudioCodec);
                }
            } else {
                LogUtils.e("RedirectMobile Video", "checkVideoCodec", currentVideoCodec);
            }
            // unsupported codec or no picture: switch to the mobile stream
            PlayerActivity playerActivity = getPlayerActivity();
            PlayerItem playerItem = playerActivity.currentItem;
            // The fallback is requested only while the item has not switched yet; the activity
            // handles message 900 after 200 ms.
            if (!playerItem.IsChangeMobile) {
                LogUtils.i("mPlayerActivity", "MobileContentPlay()", playerItem.getMobileURI());
                playerActivity.mHandler.sendEmptyMessageDelayed(900, 200);
            }
            return;
        }
        // Any non-playing event turns picture-in-picture off.
        getPlayerActivity().updatePipState(false);
    }

    /**
     * Calls while a loader is already showing do nothing, so the percentage visibility of the
     * first call wins. showPercent shows the percentage text.
     */
    public final void startLoading(boolean showPercent) {
        LogUtils.d(this.mLogTag, "startLoading", "@@@@@@@@@ startLoading @@@@@@@@@@");
        if (this.mLoading) {
            LogUtils.d(this.mLogTag, "startLoading", "load out~~");
            return;
        } else if (showPercent) {
            this.mTvPercent.setVisibility(View.VISIBLE);
        } else {
            this.mTvPercent.setVisibility(View.INVISIBLE);
        }


        this.mLoading = true;
        // The rotation is wrapped in a set before it is started on the spinner image.
        AnimationSet animation = new AnimationSet(true);
        // Spins around the image's own centre once per second and repeats forever.
        Animation animation2 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation2.setDuration(1000);
        animation2.setInterpolator(new DecelerateInterpolator());
        animation2.setRepeatCount(Animation.INFINITE);
        animation.addAnimation(animation2);
        // The container is made visible before the animation starts on the image inside it.
        this.mLoadingView.setVisibility(View.VISIBLE);
        this.mIvLoading.startAnimation(animation);
    }

    public final void stopLoading() {
        LogUtils.d(this.mLogTag, "stopLoading", "@@@@@@@@@ stop Loading @@@@@@@@@@");
        try {
            // Clearing mLoading lets the next startLoading build and start a new animation.
            if (this.mLoading) {
                this.mLoading = false;
                this.mLoadingView.setVisibility(View.INVISIBLE);
                this.mIvLoading.clearAnimation();
            }
        } catch (Exception e) {
            LogUtils.e(this.mLogTag, "stopLoading:" + e.getMessage());
        }
    }

    private PlayerActivity getPlayerActivity() {
        // Throws NullPointerException when the fragment is not attached, and ClassCastException
        // when the host is not a PlayerActivity.
        return (PlayerActivity) Objects.requireNonNull(getActivity());
    }
}

/*
 * The full-screen player reads a PlayerItem from its intent, places the video and control
 * fragments, and in onPostCreate links the overlay to the video view. If PlayerPreference holds a
 * positive position for the item's URI, a resume dialog is shown first; otherwise playback starts
 * at once. Timed UI work goes through mHandler as message codes or runnables. A watchdog posted by
 * each playItem runs MobileStartRunnable after START_TIMEOUT unless updatePipState(true) cancels
 * it. The position is saved on stop, and on destroy the phone listener and all pending handler
 * work are dropped.
 */
package kr.co.icoxs.lib.player;

import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.player.BackKeyListener;
import app.player.InfoUpdateRunnable;
import app.player.MobileStartRunnable;
import app.player.PhoneCallListener;
import app.player.PlayerControlsFragment;
import app.player.PlayerFragment;
import app.player.PlayerHandler;
import app.player.PlayerPreference;
import app.player.RestartClickListener;
import app.player.ResumeClickListener;
import kr.co.icoxs.lib.grid.GridHelper;
import res.LayoutIds;
import res.PlayerIds;

/**
 * The player screen: PlayerFragment shows the video, PlayerControlsFragment the controls over it.
 * A stored position for the item asks whether to resume.
 */
public class PlayerActivity extends AppCompatActivity {
    /**
     * The caller must put a serializable PlayerItem under this key, as PlayerIntentService does;
     * onCreate reads gridInfo from the extra straight away.
     */
    public static final String EXTRA_PLAYER_ITEM = "PLAYER_ITEM";
    /** How long a stream may take to start playing before the mobile stream is tried. */
    private static final long START_TIMEOUT = 15000;

    /**
     * playItem replaces it; before the resume dialog, its StartPlayPos is set from the saved
     * position.
     */
    public PlayerItem currentItem;
    /**
     * The message codes sent below (1, 2, 11, 12, 74, 75) are acted on inside PlayerHandler, and
     * this activity only schedules and cancels them.
     */
    public PlayerHandler mHandler;
    public PlayerFragment videoFragment;
    public PlayerControlsFragment overlayFragment;
    public View controlsView;
    public GridHelper gridHelper;
    /** A player.log in the app's files folder turns on the status line. */
    public boolean hasLogFile;
    public PlayerPreference preference;
    /**
     * Set only when a saved position was found.
     */
    public AlertDialog resumeDialog;
    private PhoneCallListener phoneListener;
    /**
     * The same instance is kept for the whole activity, so removeCallbacks can cancel the earlier
     * posting before each new one.
     */
    private Runnable startWatchdog;
    /**
     * Stays false until updatePipState(true); while it is false, enterPictureInPicture does
     * nothing.
     */
    private boolean pipAllowed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.playerActivity);
        controlsView = findViewById(PlayerIds.controlsContainer);
        // Bound to the main looper explicitly, so posted work always runs on the UI thread that
        // owns the views.
        mHandler = new PlayerHandler(this, Looper.getMainLooper());
        currentItem = (PlayerItem) getIntent().getSerializableExtra(EXTRA_PLAYER_ITEM);
        // GridHelper works on the same GridFileInfo object the item holds, so reset changes the
        // state seen through currentItem.gridInfo.
        gridHelper = new GridHelper(currentItem.gridInfo);
        // Checked once at creation, so adding or removing player.log takes effect only on the next
        // launch.
        hasLogFile = new File(getExternalFilesDir(null), "player.log").exists();
        // Created once and reused by every playItem, so a single pending watchdog can be removed
        // by identity.
        startWatchdog = new MobileStartRunnable(this);

        videoFragment = new PlayerFragment();
        overlayFragment = new PlayerControlsFragment();
        // commitNow applies both adds synchronously instead of queuing them.
        getFragmentManager().beginTransaction()
                .add(PlayerIds.videoContainer, videoFragment)
                .add(PlayerIds.controlsContainer, overlayFragment)
                .commitNow();
    }

    /** The fragments' views exist from here on. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The overlay gets the video view first, before setPlayItem hands it the item.
        overlayFragment.videoView = videoFragment.mVlcVideoView;
        // The overlay has the item here already, even while the resume dialog holds back playItem.
        overlayFragment.setPlayItem(currentItem);
        // A tap on the video shows or hides the controls; shown, they hide again three seconds later.
        videoFragment.mVlcVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles against the overlay's own visibility flag; only showing the controls
                // schedules the auto-hide.
                boolean show = !overlayFragment.controlsVisible;
                showOverlayControls(show);
                if (show) scheduleHideOverlay();
            }
        });

        // Registered right after; onDestroy unregisters this same instance with LISTEN_NONE, so it
        // must stay in the field.
        phoneListener = new PhoneCallListener(this);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Built with the item's video URI; getPlayPosition here and savePlayPosition in onStop
        // both go through this instance.
        preference = new PlayerPreference(this, currentItem.getVideoURI());
        long position = preference.getPlayPosition();
        // Only a positive position offers resume, and 0 or less plays from the start. For example,
        // a saved 125000 ms becomes StartPlayPos and the message shows it as "2:05".
        if (position > 0) {
            currentItem.StartPlayPos = position;
            // Because the dialog is not cancelable, outside taps cannot dismiss it; the back key
            // goes to BackKeyListener, and the buttons choose between resuming and restarting.
            resumeDialog = new AlertDialog.Builder(this)
                    .setMessage(getString(com.bravero.android.R.string.player_resume_message, PlayerUtils.millisToString(position)))
                    .setPositiveButton(com.bravero.android.R.string.player_resume, new ResumeClickListener(this))
                    .setNegativeButton(com.bravero.android.R.string.player_restart, new RestartClickListener(this))
                    .setOnKeyListener(new BackKeyListener(this))
                    .setCancelable(false)
                    .create();
            resumeDialog.show();
        } else {
            playItem(currentItem);
        }
    }

    /**
     * Starts the given item and restarts the timing. The watchdog is cancelled and posted again,
     * so the count starts from this call: a second playItem at 10 s moves the fallback from 15 s
     * to 25 s.
     */
    public void playItem(PlayerItem item) {
        currentItem = item;
        videoFragment.playVideo(item, false);
        overlayFragment.setPlayItem(item);
        mHandler.removeCallbacks(startWatchdog);
        mHandler.postDelayed(startWatchdog, START_TIMEOUT);
        // Message 12 is sent only for an item with a start position.
        if (item.StartPlayPos > 0) {
            mHandler.sendEmptyMessage(12);
        }
        // Posted rather than run here, so the info update runs after this method returns.
        mHandler.post(new InfoUpdateRunnable(this, item.gridInfo));
        scheduleHideOverlay();
    }

    /** Hides the controls three seconds from now. */
    public void scheduleHideOverlay() {
        // Pending code-1 messages are removed first, so repeated calls postpone the hide instead
        // of stacking it; the last call wins, 3000 ms after it.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /** Shows text in the notice over the video; it fades two seconds later. */
    public void showMessage(String text) {
        videoFragment.noticeView.setText(text);
        videoFragment.noticeView.setVisibility(View.VISIBLE);
        videoFragment.noticeView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        // Same restart rule for the notice: a second message within two seconds gets its own full
        // two seconds.
        mHandler.removeMessages(11);
        mHandler.sendEmptyMessageDelayed(11, 2000);
    }

    public void showOverlayText(String text) {
        showMessage(text);
    }

    public void showOverlayControls(boolean show) {
        // A pending delayed hide is removed first so it cannot undo a show; then code 2 (show) or
        // 1 (hide) is sent at once.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessage(show ? 2 : 1);
    }

    public void setPreviewControls(boolean show) {
        // Sent immediately; nothing pending is removed first.
        mHandler.sendEmptyMessage(show ? 75 : 74);
    }

    /** Playing with a picture: the stream started, so the mobile fallback is no longer needed. */
    public void updatePipState(boolean playing) {
        // Passing false blocks picture-in-picture again but leaves the watchdog as it is.
        pipAllowed = playing;
        if (playing) mHandler.removeCallbacks(startWatchdog);
    }

    public void enterPictureInPicture() {
        // PictureInPictureParams exists only from API 26, so older devices skip this along with
        // the not-yet-playing case.
        if (Build.VERSION.SDK_INT >= 26 && pipAllowed) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }

    @Override
    protected void onStop() {
        // The position is saved only once the player is prepared, so a stop before the stream
        // loads keeps the earlier saved position.
        if (videoFragment.mVlcVideoView != null && videoFragment.mVlcVideoView.getVlcPlayer().isPrepared()) {
            preference.savePlayPosition(videoFragment.mVlcVideoView.getCurrentPosition());
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        // The null token removes every pending callback and message, so no delayed hide, notice
        // fade or watchdog runs on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

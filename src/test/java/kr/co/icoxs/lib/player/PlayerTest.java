/*
 * Drives the player under Robolectric. A grid file item travels through PlayerIntentService into
 * PlayerActivity, whose video and overlay fragments are then checked through buttons, menu items,
 * touch input, handler messages and lifecycle steps. Each activity is set up and laid out at 1600
 * by 900 pixels, and several expected values, such as the aspect scales, are derived from that
 * size. VlcVideoView and its player expose plain fields, such as duration, rate, scale, codecs and
 * canSeek, which the tests set or read directly. Further tests cover the resume prompt with
 * PlayerPreference, pausing for phone calls, the switch to the mobile stream, seek limits and the
 * pruning of stored positions.
 */
package kr.co.icoxs.lib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ActionMenuView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.player.PlayerPreference;

import com.bravero.android.R;
import com.vlc.lib.VlcVideoView;

import java.io.File;
import java.time.Duration;

import kr.co.icoxs.lib.grid.GridFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.videolan.libvlc.interfaces.IMedia;

import res.PlayerIcons;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static GridFileInfo info(String caption) {
        GridFileInfo info = new GridFileInfo(RuntimeEnvironment.getApplication());
        info.setTitle("Movie");
        info.setServerIP("127.0.0.1:18765");
        info.setServerFilename("movie.mp4");
        info.setCaptionURL(caption);
        return info;
    }

    /**
     * setup runs create through visible. The decor view is then measured and laid out at exactly
     * 1600 by 900 so every view has a real size; tap and the aspect-ratio expectations rely on
     * these numbers.
     */
    private static ActivityController<PlayerActivity> player(PlayerItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra(PlayerActivity.EXTRA_PLAYER_ITEM, item);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1600, 900);
        return controller;
    }

    /**
     * Robolectric's shadow keeps the resource id each drawable was created from, so button icons
     * can be compared with PlayerIcons ids.
     */
    private static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the notice view's current text, where speed and caption changes are announced.
     */
    private static String notice(PlayerActivity activity) {
        return activity.videoFragment.noticeView.getText().toString();
    }

    /**
     * Calls handleMessage directly, so the message takes effect at once instead of waiting in the
     * looper queue.
     */
    private static void handle(PlayerActivity activity, int what) {
        activity.mHandler.handleMessage(Message.obtain(activity.mHandler, what));
    }

    @Test
    public void theIntentServiceOpensThePlayerWithTheItem() {
        PlayerIntentService service = Robolectric.buildService(PlayerIntentService.class).create().get();
        // The service is expected to start the activity, and Robolectric records that start
        // instead of running it.
        service.onHandleIntent(new Intent("ACTION_GRID").putExtra("GRID_ITEM", info("")));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        PlayerItem item = (PlayerItem) opened.getSerializableExtra(PlayerActivity.EXTRA_PLAYER_ITEM);
        assertEquals("Movie", item.Title);
        assertEquals("http://127.0.0.1:18765/movie.mp4", item.getVideoURI());
        assertEquals("http://127.0.0.1:18765/mobile/movie.mp4", item.getMobileURI());
    }

    @Test
    public void playerScreenPlaysAndItsControlsWork() {
        PlayerActivity activity = player(new PlayerItem(info(""))).get();
        VlcVideoView video = activity.videoFragment.mVlcVideoView;
        // After setup alone, the main URI is already playing.
        assertEquals("http://127.0.0.1:18765/movie.mp4", video.getPath());
        assertTrue(video.isPlaying());
        assertEquals("Movie", activity.overlayFragment.titleView.getText().toString());
        assertEquals(View.INVISIBLE, activity.videoFragment.mTvStatus.getVisibility());

        // play/pause
        ImageButton playPause = activity.findViewById(R.id.player_play_pause);
        // Each click flips playback and swaps the icon: ic_pause while playing, ic_play while
        // paused.
        playPause.performClick();
        assertFalse(video.isPlaying());
        assertEquals(PlayerIcons.ic_play, icon(playPause));
        playPause.performClick();
        assertTrue(video.isPlaying());
        assertEquals(PlayerIcons.ic_pause, icon(playPause));

        // the rewind button toggles the orientation
        activity.findViewById(R.id.player_rewind).performClick();
        // One click is expected to request SENSOR_LANDSCAPE.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // the speed cycles through its steps and wraps from 2.0 to 0.5
        ImageButton speed = activity.findViewById(R.id.player_speed);
        // The first click sets the rate to 1.2. The icon changes to speed1_2, and the notice reads
        // "1.2" followed by the speed unit.
        speed.performClick();
        assertEquals(1.2f, video.getMediaPlayer().rate, 0.001f);
        assertEquals(PlayerIcons.speed1_2, icon(speed));
        assertEquals("1.2 " + activity.getString(R.string.speed_unit), notice(activity));
        // Four more clicks, five in all, pass the wrap and land on 0.5.
        for (int i = 0; i < 4; i++) speed.performClick();
        assertEquals(PlayerIcons.speed0_5, icon(speed));
        assertEquals(0.5f, video.getMediaPlayer().rate, 0.001f);

        // the caption panel buttons
        activity.findViewById(R.id.player_cc_off).performClick();
        // Turning captions off reveals the toggle button and its notice; the toggle then opens the
        // caption-on panel with its own notice.
        assertEquals(View.VISIBLE, activity.overlayFragment.ccToggleButton.getVisibility());
        assertEquals(activity.getString(R.string.cc_off_message), notice(activity));
        activity.overlayFragment.ccToggleButton.performClick();
        assertEquals(View.VISIBLE, activity.overlayFragment.ccOnPanel.getVisibility());
        assertEquals(activity.getString(R.string.cc_on_message), notice(activity));

        // handler messages
        handle(activity, 1);
        // Code 1 hides the controls and the overlay view, and code 2 shows the controls again.
        assertFalse(activity.overlayFragment.controlsVisible);
        assertEquals(View.INVISIBLE, activity.overlayFragment.getView().getVisibility());
        handle(activity, 2);
        assertTrue(activity.overlayFragment.controlsVisible);
        // Codes 8 and 9 show and hide the loading view, 75 and 74 show and hide the preview view,
        // and 11 hides the notice.
        handle(activity, 8);
        assertEquals(View.VISIBLE, activity.videoFragment.mLoadingView.getVisibility());
        handle(activity, 9);
        assertEquals(View.INVISIBLE, activity.videoFragment.mLoadingView.getVisibility());
        handle(activity, 75);
        assertEquals(View.VISIBLE, activity.videoFragment.mPreviewView.getVisibility());
        handle(activity, 74);
        assertEquals(View.INVISIBLE, activity.videoFragment.mPreviewView.getVisibility());
        handle(activity, 11);
        assertEquals(View.INVISIBLE, activity.videoFragment.noticeView.getVisibility());
        handle(activity, 13);

        // picture-in-picture from the menu once the stream plays with a picture
        activity.updatePipState(true);
        // clickMenuItem returns true only when the item was handled, and afterwards the activity
        // must report picture-in-picture mode.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.pictureInPicture));
        assertTrue(activity.isInPictureInPictureMode());
    }

    /** A finger's tap in the middle of the screen, as the window hands it to the views. */
    private static void tap(PlayerActivity activity) {
        // The decor view was laid out at 1600 by 900, so the tap lands at 800, 450.
        View root = activity.getWindow().getDecorView();
        float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, make a tap rather than a move.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch handling posted to the main looper, such as the click that a view
        // posts on ACTION_UP.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapOnTheVideoTogglesTheControlsAndShownTheyHideAgain() {
        PlayerActivity activity = player(new PlayerItem(info(""))).get();
        // Three seconds after setup the controls have hidden by themselves, so the first tap
        // starts from hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.overlayFragment.controlsVisible);

        tap(activity);
        assertTrue(activity.overlayFragment.controlsVisible);
        assertEquals(View.VISIBLE, activity.overlayFragment.getView().getVisibility());
        // Controls that a tap has shown hide again within three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.overlayFragment.controlsVisible);

        // The first tap shows the controls and the second hides them, so they end up hidden.
        tap(activity);
        tap(activity);
        assertFalse(activity.overlayFragment.controlsVisible);
    }

    @Test
    public void captionMenuSwitchesTheCaptionTrack() {
        PlayerActivity activity = player(new PlayerItem(info("http://127.0.0.1:18765/movie.vtt"))).get();
        VlcVideoView video = activity.videoFragment.mVlcVideoView;
        // The item's caption URL is handed to the video view as its added slave, and the menu
        // starts by showing the captions-off item.
        assertEquals("http://127.0.0.1:18765/movie.vtt", video.getAddSlave());
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.ccOff).isVisible());
        // the action item reads on the dark toolbar
        ActionMenuView actions = null;
        // Scans the toolbar's children for the ActionMenuView; if there were several, the last one
        // found would win.
        for (int i = 0; i < activity.overlayFragment.toolbar.getChildCount(); i++) {
            if (activity.overlayFragment.toolbar.getChildAt(i) instanceof ActionMenuView) actions = (ActionMenuView) activity.overlayFragment.toolbar.getChildAt(i);
        }
        // A luminance above 0.5 means the action item's text is light.
        assertTrue(Color.luminance(((TextView) actions.getChildAt(0)).getCurrentTextColor()) > 0.5f);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.ccOff));
        // Captions off switches to a file ending in "cc.vtt", and captions on restores the item's
        // caption URL.
        assertTrue(video.getCC().endsWith("cc.vtt"));
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.ccOn).isVisible());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.ccOn));
        assertEquals("http://127.0.0.1:18765/movie.vtt", video.getCC());

        // captions off while the blank caption file cannot be written
        File blank = new File(activity.getFilesDir(), "cc.vtt");
        // delete succeeds only because the earlier captions-off click wrote cc.vtt; a directory
        // with that name then stops the file from being written.
        assertTrue(blank.delete() && blank.mkdir());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.ccOff));
        // Even so, the menu is expected to switch to the captions-on item.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.ccOn).isVisible());
    }

    @Test
    public void aspectRatioModesFollowTheTrackAndTheView() {
        PlayerActivity activity = player(new PlayerItem(info(""))).get();
        VlcVideoView video = activity.videoFragment.mVlcVideoView;
        // A 720 by 1280 track with orientation value 6 is put on the player before any mode is
        // chosen.
        IMedia.VideoTrack track = new IMedia.VideoTrack();
        track.width = 720;
        track.height = 1280;
        track.orientation = 6;
        video.getMediaPlayer().videoTrack = track;
        ImageButton forward = activity.findViewById(R.id.player_forward);

        forward.performClick();
        // Fit mode sets the scale to 1600 / 1280 = 1.25, the view width over the track height, and
        // leaves no aspect ratio set.
        assertEquals(1600f / 1280f, video.getMediaPlayer().scale, 0.001f);
        assertNull(video.getMediaPlayer().aspectRatio);
        assertEquals(PlayerIcons.ic_aspect_fit, icon(forward));
        assertEquals(activity.getString(R.string.aspect_fit), notice(activity));

        forward.performClick();
        // Fill mode sets the scale to 0 and the aspect ratio to the view's height and width,
        // "900:1600".
        assertEquals(0f, video.getMediaPlayer().scale, 0.001f);
        assertEquals("900:1600", video.getMediaPlayer().aspectRatio);
        assertEquals(PlayerIcons.ic_aspect_fill, icon(forward));

        forward.performClick();
        // The third click selects original mode, with no forced aspect ratio.
        assertNull(video.getMediaPlayer().aspectRatio);
        assertEquals(PlayerIcons.ic_aspect_original, icon(forward));
        assertEquals(activity.getString(R.string.aspect_original), notice(activity));
    }

    @Test
    public void aStoredPositionAsksToResumeAndIsSavedOnStop() {
        PlayerItem item = new PlayerItem(info(""));
        // Stores 65000 ms for the item's video URI before the activity starts.
        new PlayerPreference(RuntimeEnvironment.getApplication(), item.getVideoURI()).savePlayPosition(65000);

        ActivityController<PlayerActivity> controller = player(item);
        PlayerActivity activity = controller.get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // 65000 ms is 65 seconds, shown as "1:05", and playback waits while the prompt is open.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1:05"));
        assertFalse(activity.videoFragment.mVlcVideoView.isPlaying());
        // A 600000 ms duration puts the 65000 ms target inside the video, as the seek test shows
        // that seeks are clamped to the duration.
        activity.videoFragment.mVlcVideoView.duration = 600000;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(65000, activity.videoFragment.mVlcVideoView.getCurrentPosition());
        // After resuming, StartPlayPos is cleared to 0.
        assertEquals(0, activity.currentItem.StartPlayPos);

        activity.videoFragment.mVlcVideoView.seekTo(90000);
        // Pausing and then stopping saves the current position, 90000, under the same URI.
        controller.pause().stop();
        assertEquals(90000, new PlayerPreference(RuntimeEnvironment.getApplication(), item.getVideoURI()).getPlayPosition());

        PlayerActivity again = player(item).get();
        AlertDialog restart = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button restarts playback from 0.
        restart.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.videoFragment.mVlcVideoView.isPlaying());
        assertEquals(0, again.videoFragment.mVlcVideoView.getCurrentPosition());

        PlayerActivity back = player(item).get();
        AlertDialog backDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog consumes the back key, and playback then starts from 0, as with the negative
        // button.
        assertTrue(backDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, back.currentItem.StartPlayPos);
        assertTrue(back.videoFragment.mVlcVideoView.isPlaying());
    }

    @Test
    public void phoneCallsPauseAndResumePlayback() {
        PlayerActivity activity = player(new PlayerItem(info(""))).get();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing pauses playback and idle resumes it; the shadow passes each state to the
        // activity's listener.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.videoFragment.mVlcVideoView.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(activity.videoFragment.mVlcVideoView.isPlaying());
    }

    @Test
    public void anUnplayableStreamSwitchesToTheMobileStreamOnce() {
        PlayerActivity activity = player(new PlayerItem(info(""))).get();
        VlcVideoView video = activity.videoFragment.mVlcVideoView;
        // After 300 ms the player has switched to the mobile URI and set IsChangeMobile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("http://127.0.0.1:18765/mobile/movie.mp4", video.getPath());
        assertTrue(activity.currentItem.IsChangeMobile);
        // The switch happens once: 20 seconds later the mobile URI is still playing, no message
        // 900 is queued, and the info text ends with "ready".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("http://127.0.0.1:18765/mobile/movie.mp4", video.getPath());
        assertFalse(activity.mHandler.hasMessages(900));
        assertTrue(activity.videoFragment.mTvInfo.getText().toString().endsWith("\nready"));

        // a stream the player shows with a picture stays, and its watchdog is called off
        ActivityController<PlayerActivity> goodController = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra(PlayerActivity.EXTRA_PLAYER_ITEM, new PlayerItem(info("")))).create();
        // Only create has run at this point, so the codec and size fields below are set before
        // start, resume and playback.
        PlayerActivity good = goodController.get();
        good.videoFragment.mVlcVideoView.getVlcPlayer().videoCodec = "H264 - MPEG-4 AVC (part 10)";
        good.videoFragment.mVlcVideoView.getVlcPlayer().audioCodec = "MPEG AAC Audio";
        good.videoFragment.mVlcVideoView.getVlcPlayer().videoWidth = 1280;
        good.videoFragment.mVlcVideoView.getVlcPlayer().videoHeight = 720;
        // Runs by hand the remaining steps that setup would run.
        goodController.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Twenty seconds later the main URI is still playing, and no switch was flagged.
        assertEquals("http://127.0.0.1:18765/movie.mp4", good.videoFragment.mVlcVideoView.getPath());
        assertFalse(good.currentItem.IsChangeMobile);
    }

    @Test
    public void seekingStopsAtEitherEndAndSkipsWhenNotReady() {
        PlayerActivity activity = player(new PlayerItem(info(""))).get();
        VlcVideoView video = activity.videoFragment.mVlcVideoView;
        // A duration of 100000 ms makes it possible to check the clamping at both ends.
        video.duration = 100000;
        video.seekTo(95000);
        // 95000 + 10000 = 105000 is past the end, so the position stops at 99999, one below the
        // duration.
        activity.videoFragment.seekRelative(10000);
        assertEquals(99999, video.getCurrentPosition());
        video.seekTo(3000);
        // 3000 - 5000 = -2000, which stops at 0.
        activity.videoFragment.seekRelative(-5000);
        assertEquals(0, video.getCurrentPosition());
        activity.videoFragment.seekRelative(30000);
        assertEquals(30000, video.getCurrentPosition());
        video.getVlcPlayer().canSeek = false;
        // With canSeek false, the position stays at 30000.
        activity.videoFragment.seekRelative(10000);
        assertEquals(30000, video.getCurrentPosition());
        video.getVlcPlayer().canSeek = true;
        // A stopped player also ignores the seek.
        video.getVlcPlayer().stop();
        activity.videoFragment.seekRelative(10000);
        assertEquals(30000, video.getCurrentPosition());
    }

    @Test
    public void preferenceDropsOldAndUnreadableEntries() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("player_pref", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // Each value is a position and a millisecond timestamp joined by a comma, stored under the
        // key PlayerUtils.md5 gives for the URI. The first two entries are four days and two days
        // old.
        prefs.edit()
                .putString(PlayerUtils.md5("old"), "5000," + (now - 4L * 24 * 3600 * 1000))
                .putString(PlayerUtils.md5("fresh"), "7000," + (now - 2L * 24 * 3600 * 1000))
                .putString("broken", "7000,yesterday")
                .putString("empty", "")
                .commit();
        PlayerPreference fresh = new PlayerPreference(context, "fresh");
        // The two-day-old entry returns its 7000.
        assertEquals(7000, fresh.getPlayPosition());
        // The four-day-old entry is too old and reads as 0.
        assertEquals(0, new PlayerPreference(context, "old").getPlayPosition());
        // After both reads only the two-day-old entry remains. "broken", whose timestamp isn't a
        // number, and "empty" have both been dropped.
        assertFalse(prefs.contains("broken"));
        assertFalse(prefs.contains("empty"));
        assertEquals(1, prefs.getAll().size());
        assertNotNull(PlayerUtils.millisToString(3_723_000));
        // 3723000 ms is 3723 seconds, or 1 h 2 min 3 s, formatted as "1:02:03".
        assertEquals("1:02:03", PlayerUtils.millisToString(3_723_000));
    }
}

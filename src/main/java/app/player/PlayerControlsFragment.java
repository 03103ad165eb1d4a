/*
 * Builds the playback controls overlay. onCreateView inflates the layout, binds the seek bar,
 * buttons, caption panels and toolbar into public fields, and wires each one to a listener object
 * that holds this fragment and reads those fields on click. The toolbar becomes the activity's
 * action bar, so caption and picture-in-picture actions arrive through onCreateOptionsMenu and
 * onOptionsItemSelected. Caption item visibility depends on playItem, which setPlayItem and
 * onCreateOptionsMenu both apply, because either may run first. Show, hide and the listeners do
 * nothing while videoView is null.
 */
package app.player;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.vlc.lib.VlcVideoView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;

import kr.co.icoxs.lib.player.LogUtils;
import kr.co.icoxs.lib.player.PlayerActivity;
import kr.co.icoxs.lib.player.PlayerItem;
import res.LayoutIds;
import res.PlayerIds;
import res.PlayerMenus;

public final class PlayerControlsFragment extends Fragment  {

    /**
     * Set by hideControls and showControls. It starts true because the inflated view is visible.
     */
    public Boolean controlsVisible = true;
    /**
     * Measured height of ccOffPanel in pixels, plus the navigation bar height when a configuration
     * change reports orientation 1.
     */
    public int controlsHeight = 0;

    public VlcVideoView videoView;
    public Menu menu;

    public PlayerItem playItem;
    public TextView titleView;

    // UI references.
    public View rootView;

    public Toolbar toolbar;

    public SeekBar seekBar;
    public boolean seeking;
    public int seekPosition;
    public TextView currentTimeView;
    public TextView durationView;

    /**
     * Must stay sorted ascending, because SpeedButtonListener finds the current rate with
     * Arrays.binarySearch and then steps to the next index, wrapping from 2.0 back to 0.5.
     */
    public final float[] playbackSpeeds = new float[] { 0.5f, 1.0f, 1.2f, 1.4f, 1.6f, 2.0f };
    public ImageButton rewindButton;
    public ImageButton forwardButton;
    public ImageButton speedButton;

    public ImageButton ccToggleButton;
    public View ccOnPanel;
    public View ccOffPanel;

    /**
     * These listeners are built during field initialisation, before any view exists. They only
     * read the view fields when clicked, so the views bound in onCreateView must be in place by
     * then.
     */
    public final SeekBarListener seekListener = new SeekBarListener(this);
    public final OrientationClickListener rewindListener = new OrientationClickListener(this);
    public final PlayPauseClickListener playPauseListener = new PlayPauseClickListener(this);
    public final AspectRatioClickListener forwardListener = new AspectRatioClickListener(this);
    public final SpeedButtonListener speedListener = new SpeedButtonListener(this);
    public final CcOffListener ccOffListener = new CcOffListener(this);
    public final CcOnListener ccOnListener = new CcOnListener(this);

    @Override
    public final void onPause() {
        LogUtils.i("mPlayerController","onPause");
        super.onPause();
    }

    @Override
    public final void onResume() {
        LogUtils.i("mPlayerController", "onResume");
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Fades out the whole fragment view and leaves it INVISIBLE rather than GONE, so its layout
     * space is kept.
     */
    public final void hideControls() {
        LogUtils.i("mPlayerController", "hideControls");
        if (this.videoView == null) return;
        Objects.requireNonNull(getView());
        // android.R.anim.fade_out
        getView().startAnimation(AnimationUtils.loadAnimation(getView().getContext(), 17432577));
        getView().setVisibility(View.INVISIBLE);
        this.controlsVisible = false;
    }

    /**
     * Reverse of hideControls: fades the view in and marks the controls visible. It does nothing
     * while videoView is null.
     */
    public final void showControls() {
        LogUtils.i("mPlayerController", "showControls");
        if (this.videoView == null) return;
        Objects.requireNonNull(getView());
        // android.R.anim.fade_in
        getView().startAnimation(AnimationUtils.loadAnimation(getView().getContext(), 17432576));
        getView().setVisibility(View.VISIBLE);
        this.controlsVisible = true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("mPlayerController", "onActivityResult" + requestCode + "  "+resultCode);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Re-reads the panel height after a configuration change. The navigation bar height is added
     * only when the new orientation is 1.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controlsHeight = ccOffPanel.getMeasuredHeight();
        if (newConfig.orientation != 1) return;
        // getIdentifier returns 0 when the platform has no such dimen, so navbarHeight falls back
        // to 0. For example, a 120 px panel with a 48 px bar gives a controlsHeight of 168.
        int keyID = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navbarHeight = keyID > 0 ? getResources().getDimensionPixelSize(keyID) : 0;
        controlsHeight += navbarHeight;
    }

    /**
     * Stores the item and shows its title. titleView is dereferenced, so onCreateView must have
     * run first. A null item is ignored and the previous item stays in place.
     */
    public final void setPlayItem(PlayerItem item) {
        if (item == null) return;
        this.playItem = item;
        this.titleView.setText(item.Title);
        LogUtils.i("mPlayerController", "setPlayItem");
        // Captions count as available when the item flags CC or has a non-empty subtitle URI;
        // ccOff is then shown and ccOn hidden. If there is no menu yet, onCreateOptionsMenu
        // applies the same rule later using playItem.
        if (this.playItem.getIsViewCC() || !item.getSubtitleURI().isEmpty()) {
            LogUtils.i("mPlayerController","setPlayItem cc true");
            if (this.menu != null) {
                LogUtils.i("mPlayerController", "setPlayItem 333");
                this.menu.findItem(PlayerIds.ccOn).setVisible(false);
                this.menu.findItem(PlayerIds.ccOff).setVisible(true);
            }
        }
    }

    /**
     * Inflates the player menu into the toolbar action bar. This runs because onCreateView calls
     * setHasOptionsMenu(true).
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(PlayerMenus.playerMenu, menu);
        this.menu = menu;
        LogUtils.i("mPlayerController", "setPlayItem 11111111");
        try {
            // Both caption items start hidden, so neither appears without captions. ccOn only
            // becomes visible after ccOff is selected.
            this.menu.findItem(PlayerIds.ccOff).setVisible(false);
            this.menu.findItem(PlayerIds.ccOn).setVisible(false);
            // Picture-in-picture needs API 26, so the item is hidden below that level.
            if (Build.VERSION.SDK_INT < 26) {
                this.menu.findItem(PlayerIds.pictureInPicture).setVisible(false);
            }
            if (this.playItem != null && (this.playItem.getIsViewCC() || !this.playItem.getSubtitleURI().isEmpty())) {
                LogUtils.i("mPlayerController", "mPlayItem.getIsViewCC is true");
                this.menu.findItem(PlayerIds.ccOn).setVisible(false);
                this.menu.findItem(PlayerIds.ccOff).setVisible(true);
            }
        }
        catch (Exception e) {
            // A failure in any step, such as a missing item id, is only logged, and the visibility
            // steps after it are skipped.
            LogUtils.i("mPlayerController", e.getMessage().toString());
        }
    }

    /**
     * Every path returns true, so the event is consumed even for unhandled items. Both caption
     * branches need playItem to be set. They return early when its subtitle URI is empty, the menu
     * is missing or the activity has no videoFragment; otherwise each picks a subtitle path for
     * setCC.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == PlayerIds.pictureInPicture) {
            Objects.requireNonNull(this.getActivity());
            ((PlayerActivity)this.getActivity()).enterPictureInPicture();
        } else {
            String subtitleFile;
            PlayerFragment playerFragment;
            // Caption on: the menu swaps to show ccOff, and the item's own subtitle URI is handed
            // to setCC.
            if (item.getItemId() == PlayerIds.ccOn) {
                if (this.playItem.getSubtitleURI().isEmpty()) return true;
                if (this.menu == null) return true;
                Objects.requireNonNull(this.getActivity());
                ((PlayerActivity)this.getActivity()).scheduleHideOverlay();
                this.menu.findItem(PlayerIds.ccOn).setVisible(false);
                this.menu.findItem(PlayerIds.ccOff).setVisible(true);
                Objects.requireNonNull(this.getActivity());
                PlayerActivity playerActivity = (PlayerActivity)this.getActivity();
                PlayerItem playerItem = this.playItem;
                playerFragment = playerActivity.videoFragment;
                if (playerFragment == null) return true;
                subtitleFile = playerItem.getSubtitleURI();
            } else if (item.getItemId() == PlayerIds.ccOff) {
                if (this.playItem.getSubtitleURI().isEmpty()) return true;
                if (this.menu == null) return true;
                Objects.requireNonNull(this.getActivity());
                ((PlayerActivity)this.getActivity()).scheduleHideOverlay();
                this.menu.findItem(PlayerIds.ccOn).setVisible(true);
                this.menu.findItem(PlayerIds.ccOff).setVisible(false);
                Objects.requireNonNull(this.getActivity());
                PlayerActivity playerActivity = (PlayerActivity)this.getActivity();
                if (playerActivity.videoFragment == null) return true;
                File directory = playerActivity.getFilesDir();
                subtitleFile = null;
                FileWriter fw = null;
                // Write a near-empty subtitle track to hide the captions.
                try {
                    // The file is cc.vtt in the app files directory and is overwritten on each
                    // selection. It holds a WEBVTT header and one cue from 0 ms to 1 ms showing a
                    // single dot, so nothing stays on screen.
                    subtitleFile = directory.getAbsolutePath() + File.separator + "cc.vtt";
                    fw = new FileWriter(subtitleFile);
                    fw.write("WEBVTT");
                    fw.write(System.lineSeparator());
                    fw.write(System.lineSeparator());
                    fw.write(System.lineSeparator());
                    fw.write("00:00:00.000 --> 00:00:00.001");
                    fw.write(System.lineSeparator());
                    fw.write(".");
                    fw.write(System.lineSeparator());
                    fw.write(System.lineSeparator());
                } catch (NullPointerException e) {
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Closing comes after both catches, so the writer is released whether or not the
                // writes succeeded. If the constructor failed, fw is still null and there is
                // nothing to close.
                try {
                   if (fw != null) fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                playerFragment = playerActivity.videoFragment;
            } else {
                return true;
            }
            playerFragment.mVlcVideoView.setCC(subtitleFile);
        }
        return true;
    }

    /**
     * Inflates the controls layout without attaching it and binds each view to its field and
     * listener. It then makes the toolbar the activity's support action bar, which requires the
     * host to be an AppCompatActivity.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("mPlayerController", "onCreateView");
        this.rootView = inflater.inflate(LayoutIds.playerControls, container, false);
        setHasOptionsMenu(true);
        View controlsView = this.rootView;

        this.seekPosition = 0;
        this.seekBar =  controlsView.findViewById(PlayerIds.seekBar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        seekBar.setProgress(1);

        this.currentTimeView = controlsView.findViewById(PlayerIds.currentTime);
        this.durationView =  controlsView.findViewById(PlayerIds.duration);

        ImageButton rewindButton = controlsView.findViewById(PlayerIds.rewindButton);
        rewindButton.setOnClickListener(rewindListener);

        // The play/pause button is stored in the rewindButton field. The button with the
        // rewindButton id lives only in a local variable and gets rewindListener.
        this.rewindButton =  controlsView.findViewById(PlayerIds.playPauseButton);
        this.rewindButton.setOnClickListener(playPauseListener);

        this.forwardButton =  controlsView.findViewById(PlayerIds.forwardButton);
        forwardButton.setOnClickListener(forwardListener);

        this.speedButton =  controlsView.findViewById(PlayerIds.speedButton);
        speedButton.setOnClickListener(speedListener);

        ImageButton ccOffButton = controlsView.findViewById(PlayerIds.ccOffButton);
        ccOffButton.setOnClickListener(ccOffListener);

        this.ccToggleButton = controlsView.findViewById(PlayerIds.ccToggleButton);
        ccToggleButton.setOnClickListener(ccOnListener);
        // The toggle starts hidden; CcOnListener and CcOffListener later swap it with the caption
        // panels.
        ccToggleButton.setVisibility(View.INVISIBLE);

        this.ccOnPanel = controlsView.findViewById(PlayerIds.ccOnPanel);
        this.ccOffPanel = controlsView.findViewById(PlayerIds.ccOffPanel);
        this.titleView = controlsView.findViewById(PlayerIds.title);

        this.toolbar = controlsView.findViewById(PlayerIds.toolbar);
        this.toolbar.setTitle("");

        Objects.requireNonNull(this.getActivity());
        ((AppCompatActivity)this.getActivity()).setSupportActionBar(this.toolbar);
        // Measuring before the view is attached gives ccOffPanel a measured height right away,
        // which seeds controlsHeight; onConfigurationChanged refreshes it later.
        controlsView.measure(View.MeasureSpec.UNSPECIFIED, 0);
        this.controlsHeight = ccOffPanel.getMeasuredHeight();

        return rootView;
    }
}

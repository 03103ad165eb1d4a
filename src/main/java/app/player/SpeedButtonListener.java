/*
 * Moves the playback rate to the next entry of the fragment's playbackSpeeds while video is
 * playing. The rate is applied to the underlying VLC player when that player is prepared and
 * seekable. The speed button icon is then updated and the new rate is shown on the activity
 * overlay.
 */
package app.player;

import android.view.View;

import java.util.Arrays;
import java.util.Objects;

import kr.co.icoxs.lib.player.LogUtils;
import kr.co.icoxs.lib.player.PlayerActivity;
import media.MediaPlayerCore;
import res.PlayerIcons;
import res.PlayerStrings;

public final class SpeedButtonListener implements View.OnClickListener {
    public final PlayerControlsFragment fragment;

    public SpeedButtonListener(PlayerControlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.videoView == null) return;
        if (!this.fragment.videoView.isPlaying()) return;
        float currentSpeed = this.fragment.videoView.getPlaybackSpeed();
        LogUtils.d("mPlayerController", "curr_speed =>" + currentSpeed);
        // The current rate is looked up and then advanced. For example, 1.2 is found at index 2
        // and becomes 3 (1.4), while 2.0 at the last index, 5, wraps to 0 (0.5).
        int speedIndex = Arrays.binarySearch(this.fragment.playbackSpeeds, currentSpeed);
        speedIndex = (speedIndex >= this.fragment.playbackSpeeds.length - 1) ? 0 : (speedIndex + 1);
        float newSpeed = this.fragment.playbackSpeeds[speedIndex];
        // Apply the new rate on the underlying player.
        MediaPlayerCore player = this.fragment.videoView.getVlcPlayer();
        // The rate is stored on the player and set on its media player only when the player is
        // prepared and seekable. The icon and overlay text below change either way.
        if (player.isPrepared() && player.canSeek) {
            player.playbackSpeed = newSpeed;
            player.mediaPlayer.setRate(newSpeed);
        }
        // Each index maps to the icon for the same rate in playbackSpeeds.
        switch (speedIndex) {
            case 2: {
                this.fragment.speedButton.setImageResource(PlayerIcons.speed1_2);
                break;
            }
            case 3: {
                this.fragment.speedButton.setImageResource(PlayerIcons.speed1_4);
                break;
            }
            case 4: {
                this.fragment.speedButton.setImageResource(PlayerIcons.speed1_6);
                break;
            }
            case 5: {
                this.fragment.speedButton.setImageResource(PlayerIcons.speed2_0);
                break;
            }
            case 1: {
                this.fragment.speedButton.setImageResource(PlayerIcons.speed1_0);
                break;
            }
            case 0: {
                this.fragment.speedButton.setImageResource(PlayerIcons.speed0_5);
            }
        }
        // The activity is asked to schedule its overlay hide, and the overlay shows the array
        // value followed by the speed unit string.
        Objects.requireNonNull(this.fragment.getActivity());
        ((PlayerActivity)this.fragment.getActivity()).scheduleHideOverlay();
        Objects.requireNonNull(this.fragment.getActivity());
        ((PlayerActivity)this.fragment.getActivity()).showOverlayText(this.fragment.playbackSpeeds[speedIndex] + " " + this.fragment.getString(PlayerStrings.speedUnit));
    }
}

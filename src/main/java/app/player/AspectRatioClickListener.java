/*
 * Handles taps on the aspect-ratio control. Each tap moves the controller's shared seekPosition
 * through 0, 1, 2 and back to 0, applies the matching scale or aspect ratio to the VLC media
 * player, then sets the forwardButton icon and shows a message for the new mode. The player is
 * changed only when it has a current video track, but the icon and message are updated either way.
 * Each tap also restarts the overlay hide timer.
 */
package app.player;

import android.view.View;

import com.vlc.lib.VlcVideoView;

import java.util.Objects;

import res.PlayerIcons;
import res.PlayerStrings;

import kr.co.icoxs.lib.player.PlayerActivity;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

public final class AspectRatioClickListener implements View.OnClickListener {
  public final PlayerControlsFragment controller;

  public AspectRatioClickListener(PlayerControlsFragment controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View v) {
    // With no video view attached, nothing changes, not even the stored mode.
    if (controller.videoView == null) return;
    // AspectRatio 변경 버튼 클릭시 HideTimer 시작
    ((PlayerActivity) Objects.requireNonNull(controller.getActivity())).scheduleHideOverlay();

    // Wraps after 2, so taps starting from 0 give 1, 2, 0, 1 and so on.
    if (controller.seekPosition < 2) {
      controller.seekPosition++;
    } else {
      controller.seekPosition = 0;
    }

    final VlcVideoView vv = controller.videoView;
    final int function = controller.seekPosition;
    if (vv.getMediaPlayer() != null) {
      final IMedia.VideoTrack vt = vv.getMediaPlayer().getCurrentVideoTrack();
      if (vt != null) {
        int videowidth = vt.width;
        int videoheight = vt.height;
        // AspectRatio 변경 버튼 클릭시 현재 브라우저 사이즈와 Video사이즈에 따라서 비율 변경
        // Orientations 5 and 6 swap width and height.
        boolean turn = (vt.orientation == 5 || vt.orientation == 6);
        final MediaPlayer mediaPlayer = vv.getMediaPlayer();
        switch (function) {
          case 0:
            // Original
            mediaPlayer.setAspectRatio(null);
            // A scale of 0 lets libVLC fit the video to the view on its own.
            mediaPlayer.setScale(0);
            break;
          case 1:
            // Fit to Screen
            if (turn) {
              int swap = videowidth;
              videowidth = videoheight;
              videoheight = swap;
            }

            // Applies the sample aspect ratio to get the displayed width; for example, a width of
            // 720 with SAR 4:3 gives 720 * 4 / 3 = 960.
            float xr = videowidth;
            if (vt.sarNum != vt.sarDen) {
              xr = videowidth * vt.sarNum / vt.sarDen;
            }
            float ar = xr / videoheight;

            float vr = (float) vv.getWidth() / vv.getHeight();
            float scalesize;
            // Example: a 1920x1080 track (ar about 1.78) in a 2400x1080 view gives vr about 2.22,
            // so scale is 2400 / 1920 = 1.25. In a 1080x1920 view vr is 0.5625, so scale is 1920 /
            // 1080, about 1.78.
            if (vr >= ar) {
              // horizontal
              scalesize = vv.getWidth() / xr;
            } else {
              // vertical
              scalesize = vv.getHeight() / (float) videoheight;
            }

            mediaPlayer.setScale(scalesize);
            mediaPlayer.setAspectRatio(null);
            break;
          case 2:
            // Fit to Full
            mediaPlayer.setScale(0);
            // Stretches to the view's own ratio, such as "2400:1080". For turned tracks the view
            // sides are swapped so the ratio matches the rotated picture.
            mediaPlayer.setAspectRatio((turn ? vv.getHeight() + ":" + vv.getWidth() : vv.getWidth() + ":" + vv.getHeight()));
            break;
          case 3:
            // 16:9
            mediaPlayer.setAspectRatio("16:9");
            mediaPlayer.setScale(0);
            break;
          case 4:
            // 4:3
            mediaPlayer.setAspectRatio("4:3");
            mediaPlayer.setScale(0);
            break;
          case 5:
            // Original size
            mediaPlayer.setAspectRatio(null);
            mediaPlayer.setScale(1);
            break;
        }
      }
    }

    // Reads the mode already updated above, so the icon and message match the mode just applied.
    switch (controller.seekPosition) {
      case 0:
        controller.forwardButton.setImageResource(PlayerIcons.ic_aspect_original);
        ((PlayerActivity) Objects.requireNonNull(controller.getActivity())).showMessage(controller.getString(PlayerStrings.aspect_original));
        break;
      case 1:
        controller.forwardButton.setImageResource(PlayerIcons.ic_aspect_fit);
        ((PlayerActivity) Objects.requireNonNull(controller.getActivity())).showMessage(controller.getString(PlayerStrings.aspect_fit));
        break;
      case 2:
        controller.forwardButton.setImageResource(PlayerIcons.ic_aspect_fill);
        ((PlayerActivity) Objects.requireNonNull(controller.getActivity())).showMessage(controller.getString(PlayerStrings.aspect_fill));
        break;
    }
  }
}

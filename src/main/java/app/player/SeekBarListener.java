/*
 * Connects the controller's seek bar to playback. When a drag starts, the shared seeking flag is
 * set and the overlay and preview controls are shown. While dragging, the preview follows the
 * thumb. On release the flag is cleared, the video seeks to the bar's progress, and the preview
 * controls are hidden. The progress value goes unchanged to millisToString for the label and to
 * seekTo.
 */
package app.player;

import android.widget.SeekBar;

import java.util.Objects;

import kr.co.icoxs.lib.player.LogUtils;
import kr.co.icoxs.lib.player.PlayerActivity;
import kr.co.icoxs.lib.player.PlayerUtils;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final PlayerControlsFragment controller;

  public SeekBarListener(PlayerControlsFragment controller) {
    this.controller = controller;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (controller.videoView == null) return;
    if (fromUser) {
      ((PlayerActivity) Objects.requireNonNull(controller.getActivity())).scheduleHideOverlay();

      int pos = 0;
      // seeking is true only between onStartTrackingTouch and onStopTrackingTouch, so user changes
      // outside a drag, such as key presses, skip the preview update.
      if (controller.seeking) {
        // The thumb's horizontal center in seek bar coordinates; it is passed with the controls
        // height to place the preview.
        pos = seekBar.getThumb().getBounds().centerX();
        PlayerActivity activity = (PlayerActivity) Objects.requireNonNull(controller.getActivity());
        int height = controller.controlsHeight;
        LogUtils.i("mPlayerActivity", "setPreViewPosition "+ progress);
        if (activity.currentItem.getIsPreview()) {
          activity.videoFragment.updatePreviewPosition(pos, height);
        }
        LogUtils.d("mPlayerController", "onProgressChanged~~ " + pos + " : " + progress);
      }
    }
    // Runs for every change, including progress set by code, so the time label follows playback as
    // well.
    controller.currentTimeView.setText(PlayerUtils.millisToString(progress));
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
    controller.seeking = true;
    ((PlayerActivity) Objects.requireNonNull(controller.getActivity())).showOverlayControls(true);
    ((PlayerActivity) Objects.requireNonNull(controller.getActivity())).setPreviewControls(true);
    LogUtils.d("mPlayerController", "onStart TrackingTouch~~");
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    controller.seeking = false;
    LogUtils.d("mPlayerController", "onStop TrackingTouch~~");
    controller.videoView.seekTo(seekBar.getProgress());
    ((PlayerActivity) Objects.requireNonNull(controller.getActivity())).setPreviewControls(false);
  }
}

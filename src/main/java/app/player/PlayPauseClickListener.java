/*
 * Toggles play and pause on the controller's video view. It sets the icon of the button held in
 * rewindButton to the action the next tap would take, keeps focus on that button, and restarts the
 * overlay hide timer.
 */
package app.player;

import android.view.View;

import java.util.Objects;

import res.PlayerIcons;

import kr.co.icoxs.lib.player.PlayerActivity;

public final class PlayPauseClickListener implements View.OnClickListener {
  public final PlayerControlsFragment controller;

  public PlayPauseClickListener(PlayerControlsFragment controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View v) {
    if (controller.videoView == null) return;
    if (controller.videoView.isPlaying()) {
      controller.videoView.pause();
      controller.rewindButton.setImageResource(PlayerIcons.ic_play);
    } else {
      controller.rewindButton.setImageResource(PlayerIcons.ic_pause);
      controller.videoView.start();
    }
    controller.rewindButton.requestFocus();
    ((PlayerActivity) Objects.requireNonNull(controller.getActivity())).scheduleHideOverlay();
  }
}

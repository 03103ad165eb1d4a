/*
 * Flips the requested screen orientation when the button is tapped. A portrait configuration, or
 * the value 12, requests sensor landscape; anything else requests user portrait. The overlay hide
 * timer is then restarted. Any exception, including a missing activity, is printed and the tap has
 * no further effect.
 */
package app.player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import java.util.Objects;

import kr.co.icoxs.lib.player.PlayerActivity;

public final class OrientationClickListener implements View.OnClickListener {
  public final PlayerControlsFragment controller;

  public OrientationClickListener(PlayerControlsFragment controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View v) {
    if (controller.videoView == null) return;

    try {
      final int orientation = controller.rootView.getResources().getConfiguration().orientation;
      int requestedOrientation;
      // Reads the current configuration rather than the last request, so each tap flips from how
      // the screen is shown right now.
      if ((orientation == 12) || (orientation == Configuration.ORIENTATION_PORTRAIT)) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
      } else {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
      }

      Objects.requireNonNull(controller.getActivity()).setRequestedOrientation(requestedOrientation);
      ((PlayerActivity) Objects.requireNonNull(controller.getActivity())).scheduleHideOverlay();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}

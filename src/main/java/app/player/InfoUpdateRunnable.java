/*
 * Refreshes the video fragment's info text with the VLC view's media info string and, on a new
 * line, the grid state of the captured GridFileInfo. It sets view text, so it must run on the UI
 * thread.
 */
package app.player;

import kr.co.icoxs.lib.grid.GridFileInfo;
import kr.co.icoxs.lib.player.PlayerActivity;

public final class InfoUpdateRunnable implements Runnable {
  public final PlayerActivity activity;
  public final GridFileInfo info;

  public InfoUpdateRunnable(PlayerActivity activity, GridFileInfo info) {
    this.activity = activity;
    this.info = info;
  }

  @Override
  public final void run() {
    PlayerFragment videoFragment = activity.videoFragment;
    String state = info.mGridState.toString();
    videoFragment.mTvInfo.setText(videoFragment.mVlcVideoView.getMediaInfoString() + "\n" + state);
  }
}

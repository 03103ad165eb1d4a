/*
 * Dialog button handler that zeroes the current item's StartPlayPos before calling playItem, so
 * the item plays again from the beginning.
 */
package app.player;

import android.content.DialogInterface;

import kr.co.icoxs.lib.player.LogUtils;
import kr.co.icoxs.lib.player.PlayerActivity;

public final class RestartClickListener implements DialogInterface.OnClickListener {
  public final PlayerActivity activity;

  public RestartClickListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.currentItem.StartPlayPos = 0;
    LogUtils.d("mPlayerActivity", "onMediaPlayingEvent createMonitor: 처음 " + activity.currentItem.StartPlayPos);
    activity.playItem(activity.currentItem);
  }
}

/*
 * Dialog button handler that calls playItem on the current item with its StartPlayPos left as it
 * was, unlike the restart handler, which zeroes it first.
 */
package app.player;

import android.content.DialogInterface;

import kr.co.icoxs.lib.player.LogUtils;
import kr.co.icoxs.lib.player.PlayerActivity;

public final class ResumeClickListener implements DialogInterface.OnClickListener {
  public final PlayerActivity activity;

  public ResumeClickListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    LogUtils.d("mPlayerActivity", "onMediaPlayingEvent createMonitor: 이어보기 " + activity.currentItem.StartPlayPos);
    activity.playItem(activity.currentItem);
  }
}

/*
 * Logs the current item's elapsed time. Unless that item is flagged IsChangeMobile, it then posts
 * empty message 900 to the activity's handler with a 200 ms delay, leaving the actual playback
 * switch to whatever handles that code.
 */
package app.player;

import kr.co.icoxs.lib.player.LogUtils;
import kr.co.icoxs.lib.player.PlayerActivity;
import kr.co.icoxs.lib.player.PlayerItem;

public final class MobileStartRunnable implements Runnable {
  public final PlayerActivity activity;

  public MobileStartRunnable(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    LogUtils.i("mPlayerActivity", "paintDebugView pass time", activity.currentItem.passTime());
    PlayerItem item = activity.currentItem;
    if (!item.IsChangeMobile) {
      LogUtils.i("mPlayerActivity", "MobileContentPlay()", item.getMobileURI());
      activity.mHandler.sendEmptyMessageDelayed(900, 200);
    }
  }
}

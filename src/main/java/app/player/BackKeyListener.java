/*
 * Back-key handler for a dialog. Back dismisses the dialog and plays the current item again from
 * the start, consuming the event. Any other key returns false, so the dialog handles it as usual.
 */
package app.player;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kr.co.icoxs.lib.player.LogUtils;
import kr.co.icoxs.lib.player.PlayerActivity;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
  public final PlayerActivity activity;

  public BackKeyListener(PlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      LogUtils.d("mPlayerActivity", "onMediaPlayingEvent createMonitor: 처음 2" + activity.currentItem.StartPlayPos);
      // Cleared before playItem so that playback starts from position 0.
      activity.currentItem.StartPlayPos = 0;
      dialog.dismiss();
      activity.playItem(activity.currentItem);
      return true;
    } else {
      return false;
    }
  }
}

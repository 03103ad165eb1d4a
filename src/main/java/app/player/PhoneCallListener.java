/*
 * Links playback to the phone's call state. Ringing pauses the VLC view of the activity's video
 * fragment, going back to idle starts it, and off-hook only logs. On idle, start is called
 * whatever the playback state was before the call.
 */
package app.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import kr.co.icoxs.lib.player.LogUtils;
import kr.co.icoxs.lib.player.PlayerActivity;

public final class PhoneCallListener extends PhoneStateListener {
  public final PlayerActivity activity;

  public PhoneCallListener(PlayerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onCallStateChanged(int state, String incomingNumber) {
    switch (state) {
      case TelephonyManager.CALL_STATE_OFFHOOK:
        LogUtils.i("mPlayerActivity", "CALL_STATE_IDLE");
        break;

      case TelephonyManager.CALL_STATE_RINGING:
        LogUtils.i("mPlayerActivity", "CALL_STATE_RINGING");
        activity.videoFragment.mVlcVideoView.pause();
        break;

      case TelephonyManager.CALL_STATE_IDLE:
        LogUtils.i("mPlayerActivity", "CALL_STATE_IDLE");
        activity.videoFragment.mVlcVideoView.start();
        break;
    }
  }
}

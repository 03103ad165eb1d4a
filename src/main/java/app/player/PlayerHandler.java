/*
 * Runs UI work on the given looper, choosing an action from each message's integer code. Codes 1
 * and 2 hide or show the overlay along with the system bars. Codes 8 and 9 start and stop loading,
 * 74 and 75 hide or show the preview, and 900 resets the grid helper and plays the current item.
 * Code 11 hides the notice, 12 applies the pending start position, and 13 clears the primary
 * navigation fragment. Every exception, including the one thrown for an unknown code, is caught
 * and dropped.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentTransaction;

import kr.co.icoxs.lib.player.LogUtils;
import kr.co.icoxs.lib.player.PlayerActivity;

public final class PlayerHandler extends Handler {
  public final PlayerActivity activity;

  public PlayerHandler(PlayerActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    try {
      switch (msg.what) {
        case 1:
          activity.overlayFragment.hideControls();

          // Immersive sticky with the navigation and status bars hidden: the bars stay hidden and
          // come back only briefly after a swipe.
          activity.controlsView.setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                          | View.SYSTEM_UI_FLAG_FULLSCREEN
                          | View.SYSTEM_UI_FLAG_LOW_PROFILE
                          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
          break;
        case 2:
          activity.overlayFragment.showControls();

          // Keeps the full-screen layout behind the bars, but since the hide flags are no longer
          // set, the bars become visible again.
          activity.controlsView.setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
          break;
        case 8:
          activity.videoFragment.startLoading(true);
          break;
        case 9:
          activity.videoFragment.stopLoading();
          break;
        case 74:
          activity.videoFragment.showPreview(false);
          break;
        case 75:
          activity.videoFragment.showPreview(true);
          break;
        case 900:
          LogUtils.i("mPlayerActivity", "LOAD_MOBILE", activity.currentItem.getMobileURI());
          activity.gridHelper.reset();
          activity.videoFragment.playVideo(activity.currentItem, true);
          break;
        case 11: {
          // Fade out the notice view if it is shown
          PlayerFragment videoFragment = activity.videoFragment;
          // The fade plays only if the notice was visible; it ends up INVISIBLE in either case.
          if (videoFragment.noticeView.getVisibility() == View.VISIBLE) {
            videoFragment.noticeView.startAnimation(
                    AnimationUtils.loadAnimation(videoFragment.getActivity(), android.R.anim.fade_out));
          }
          videoFragment.noticeView.setVisibility(View.INVISIBLE);
          break;
        }
        case 12:
          LogUtils.d("mPlayerActivity", "@@@@@@@@@ SEEK_PLAY @@@@@@@@@@");
          // StartPlayPos is used as a relative offset and then cleared, so a second code 12 seeks
          // by 0.
          activity.videoFragment.seekRelative(activity.currentItem.StartPlayPos);
          activity.currentItem.StartPlayPos = 0;
          break;
        case 13:
          final FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
          trans.setPrimaryNavigationFragment(null);
          trans.commit();
          break;
        default:
          throw new IllegalStateException("Unexpected value: " + msg.what);
      }
    } catch (Exception ignored) {
    }
  }
}

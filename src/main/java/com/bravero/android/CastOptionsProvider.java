package com.bravero.android;

import android.content.Context;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.bravero.android.expandedcontrols.ExpandedControlsActivity;

import java.util.List;

import t2.c_2;
import t2.g_2;
import t2.t_2;

/**
 * Supplies the cast configuration. Taps on the cast media notification open
 * ExpandedControlsActivity.
 */
public class CastOptionsProvider implements g_2 {

  @Override
  public c_2 getCastOptions(Context context) {
    NotificationOptions notificationOptions =
        new NotificationOptions.Builder().setTargetActivityClassName(ExpandedControlsActivity.class.getName()).build();
    CastMediaOptions mediaOptions =
        new CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .b(ExpandedControlsActivity.class.getName())
            .build();
    return new c_2.a_2()
        .c("CC1AD845")
        .b(mediaOptions)
        .a();
  }

  /**
   * No additional session providers. Null is returned here, not an empty list.
   */
  @Override
  public List<t_2> getAdditionalSessionProviders(Context context) {
    return null;
  }
}

/*
 * Gives the Cast framework its options: the receiver application id below, plus media options that
 * send both the Cast notification and the expanded controller to ExpandedControlsActivity.
 */
package com.bravero.android;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.bravero.android.expandedcontrols.ExpandedControlsActivity;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

  @Override
  public CastOptions getCastOptions(Context context) {
    // Tapping the Cast media notification opens ExpandedControlsActivity, the same class that is
    // set as the expanded controller below.
    NotificationOptions notificationOptions =
        new NotificationOptions.Builder().setTargetActivityClassName(ExpandedControlsActivity.class.getName()).build();
    CastMediaOptions mediaOptions =
        new CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())
            .build();
    return new CastOptions.Builder()
        .setReceiverApplicationId("CC1AD845")
        .setCastMediaOptions(mediaOptions)
        .build();
  }

  @Override
  public List<SessionProvider> getAdditionalSessionProviders(Context context) {
    // Returning null means no session providers are added beyond the Cast one.
    return null;
  }
}

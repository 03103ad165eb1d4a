/*
 * Negative button of the Wi-Fi-only alert built in DownloadButtonListener. It starts the system
 * Wi-Fi settings screen from the list's activity and leaves the item's status untouched.
 */
package com.bravero.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenWifiSettingsListener implements DialogInterface.OnClickListener {
    final DownloadButtonListener buttonListener;

    OpenWifiSettingsListener(DownloadButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        buttonListener.adapter.activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}

/*
 * Handles the continue button of the dialog for a waiting item. It starts the download unless
 * downloads are limited to Wi-Fi and Wi-Fi is off.
 */
package com.bravero.android;

import android.content.DialogInterface;
import android.widget.Toast;

import app.storage.FeatureChecker;

class ContinueDownloadListener implements DialogInterface.OnClickListener {
    final DownloadButtonListener buttonListener;

    ContinueDownloadListener(DownloadButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With the wifiDownload setting at "1" and no Wi-Fi, only a toast is shown and the item
        // stays in status 1.
        if(buttonListener.adapter.activity.settings.getSetting("wifiDownload").equals("1") && FeatureChecker.isWifiConnected(buttonListener.adapter.activity.context) == false) {
            Toast.makeText(buttonListener.adapter.activity.context, buttonListener.adapter.activity.getString(R.string.wifi_download_message), Toast.LENGTH_LONG).show();
        }
        else {
            // Status 2 and the pause icon are set before the item is handed to the static service
            // reference.
            buttonListener.item.status = 2;

            buttonListener.button.setImageResource(R.drawable.btn_pause_icon);
            DownloadActivity.downloadService.addDownload(buttonListener.item);
        }
    }
}

/*
 * Handles the delete button of the dialog shown for a waiting item whose timeComplete is "Y". It
 * sends the log delete request for the item's fileId with the member key, then reloads the list.
 * The URL is built the same way as in the other delete listeners, and the request runs on the
 * thread delivering the click.
 */
package com.bravero.android;

import android.content.DialogInterface;

import app.storage.AppConfig;
import app.storage.DownloadRegistry;
import app.storage.FeatureChecker;
import app.storage.SettingsRepository;

class ConfirmDeleteItemListener implements DialogInterface.OnClickListener {
    final DownloadButtonListener buttonListener;

    ConfirmDeleteItemListener(DownloadButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            StringBuilder option = new StringBuilder();

            option.append(MainActivity.homeUrl)
                    .append(AppConfig.INSTANCE.getDownloadLogDeleteUrl())
                    .append(AppConfig.INSTANCE.getUserIdParam()).append(buttonListener.adapter.activity.settings.getMemberKey())
                    .append(AppConfig.INSTANCE.getUidParam()).append(buttonListener.item.fileId);
            FeatureChecker.request(option.toString(), "");
            // Only a registry entry that names this same file is cleared. A failure anywhere in
            // the try block is logged and does not stop the reload.
            if(buttonListener.item.fileName.equals(DownloadRegistry.Companion.getInstance().getFileName())) {
                DownloadRegistry.Companion.getInstance().setFileName("");
            }
        }
        catch(Exception e) {
            SettingsRepository.logError(e.getMessage());
        }

        // The reload runs whether or not the request succeeded, so the list always reflects what
        // the server returns next.
        buttonListener.adapter.activity.autoDownloadFile();
    }
}

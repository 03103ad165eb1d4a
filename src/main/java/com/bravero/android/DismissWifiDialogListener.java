/*
 * Closes the Wi-Fi-only alert from DownloadButtonListener on OK; the item stays in status 1 and
 * nothing is started.
 */
package com.bravero.android;

import android.content.DialogInterface;

class DismissWifiDialogListener implements DialogInterface.OnClickListener {
    final DownloadButtonListener buttonListener;

    DismissWifiDialogListener(DownloadButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

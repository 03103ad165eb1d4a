/*
 * Closes the dialog when its OK button is pressed; DownloadButtonListener attaches it to the
 * dialog showing the server's downCheckMsg.
 */
package com.bravero.android;

import android.content.DialogInterface;

class DismissDeleteDialogListener implements DialogInterface.OnClickListener {
    final DownloadButtonListener buttonListener;

    DismissDeleteDialogListener(DownloadButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

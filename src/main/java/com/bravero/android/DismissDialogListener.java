/*
 * Closes the dialog on "no" in the remove-completed-item question from DownloadButtonListener,
 * leaving the item and list unchanged.
 */
package com.bravero.android;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DownloadButtonListener buttonListener;

    DismissDialogListener(DownloadButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

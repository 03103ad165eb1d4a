/*
 * Handles a row's download button by the item's status, opening dialogs whose button listeners
 * receive this object. A complete item asks whether to remove it from the download list. A
 * downloading item goes back to waiting and shows the download icon. For a waiting item, a Wi-Fi
 * alert appears when Wi-Fi-only is set and Wi-Fi is off; otherwise a dialog offers delete plus
 * either OK with the server's downCheckMsg or continue. Any other status does nothing.
 */
package com.bravero.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;

import app.storage.FeatureChecker;

class DownloadButtonListener implements View.OnClickListener {
    /**
     * Read by the dialog listeners: adapter.activity gives settings, context and the list reload.
     * item gives fileId, fileName and status, and button takes the new icon.
     */
    final DownloadActivity.DownloadAdapter adapter;
    final DownloadItem item;
    final ImageButton button;

    DownloadButtonListener(DownloadActivity.DownloadAdapter adapter, DownloadItem item, ImageButton button) {
        this.adapter = adapter;
        this.item = item;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // status 1: waiting, 2: downloading, 3: complete
        if(item.status == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity.context);

            builder.setTitle(adapter.activity.context.getString(R.string.js_alert_title)); // 타이틀 설정
            builder.setMessage(adapter.activity.context.getString(R.string.dlg_msg_delete_from_download_list));

            builder.setPositiveButton(adapter.activity.context.getString(R.string.yes), new ConfirmDeleteListener(this))
                    .setNegativeButton(adapter.activity.context.getString(R.string.no), new DismissDialogListener(this));

            builder.show();
        }
        else if(item.status == 2) {
            // Only status and icon change here; the next click on a status-1 item takes the last
            // branch.
            item.status = 1;
            button.setImageResource(R.drawable.btn_download_icon);
        }
        else if(item.status == 1) {
            AlertDialog.Builder builder;

            if(adapter.activity.settings.getSetting("wifiDownload").equals("1") && FeatureChecker.isWifiConnected(adapter.activity.context) == false) {
                builder = new AlertDialog.Builder(adapter.activity.context);

                builder.setTitle(adapter.activity.context.getString(R.string.js_alert_title)); // 타이틀 설정
                builder.setMessage(adapter.activity.context.getString(R.string.wifi_download_message));

                builder.setPositiveButton(adapter.activity.context.getString(R.string.ok), new DismissWifiDialogListener(this))
                        .setNegativeButton(adapter.activity.context.getString(R.string.wifi_setting), new OpenWifiSettingsListener(this));

                builder.show();
            }
            else {
                // "Y" shows the server's downCheckMsg with OK or delete; any other value offers
                // continuing or deleting.
                if(item.timeComplete.equals("Y")) {
                    builder = new AlertDialog.Builder(adapter.activity.context);

                    builder.setTitle(adapter.activity.context.getString(R.string.js_alert_title)); // 타이틀 설정
                    builder.setMessage(item.downCheckMsg);

                    builder.setPositiveButton(adapter.activity.context.getString(R.string.ok), new DismissDeleteDialogListener(this))
                            .setNegativeButton(adapter.activity.context.getString(R.string.delete_download_item), new ConfirmDeleteItemListener(this));
                }
                else {
                    builder = new AlertDialog.Builder(adapter.activity.context);

                    builder.setTitle(adapter.activity.context.getString(R.string.js_alert_title)); // 타이틀 설정
                    builder.setMessage(adapter.activity.context.getString(R.string.download_pause_message));

                    builder.setPositiveButton(adapter.activity.context.getString(R.string.continue_download), new ContinueDownloadListener(this))
                            .setNegativeButton(adapter.activity.context.getString(R.string.delete_download_item), new CancelDeleteListener(this));
                }

                builder.show();
            }
        }
    }
}

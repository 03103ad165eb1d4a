/*
 * A settings screen that shows the app's version name and the free space on the data partition,
 * and binds four switches to stored settings. Each switch is set from SettingsRepository, where
 * "1" means on. Every toggle writes "1" or "0" back under the same key at once, so there is no
 * separate save step. Both the on-screen back button and system back just finish the activity.
 */
package com.bravero.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

import app.storage.SettingsRepository;

public class SettingActivity extends Activity {

    private Context context;
    private SettingsRepository prefs;
    private TextView versionText;
    private TextView freeSpaceText;
    private Switch swtNotice, swtDownload, swtWifi, rebootAutoStart;
    private ImageButton btnBack;

    /**
     * Dims the touched view on press and restores it on release; returning false lets the click
     * listener still receive the event.
     */
    private View.OnTouchListener touchedListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.5f);
                // A translucent white background shows the pressed state along with the lowered
                // alpha.
                v.setBackgroundColor(0x66FFFFFF);
            } else if(event.getAction() == android.view.MotionEvent.ACTION_UP) {
                v.setAlpha(1f);
                v.setBackgroundColor(0);
            }
            return false;
        }
    };

    /**
     * Same formatting as DownloadItem.formatSize; e.g. 5,368,709,120 bytes is 1024^3 * 5, which
     * gives group 3 and "5 GB".
     */
    public static String formatSize(long size) {
        if(size <= 0) return "0";
        String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String getFreeSpaceText() {
        File dir = Environment.getDataDirectory();
        StatFs stat = new StatFs(dir.getPath());
        // Both values are held as longs, so the product is computed in long arithmetic; e.g.
        // 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes, shown as "3.8 GB".
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return formatSize(availableBlocks * blockSize);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        prefs = new SettingsRepository(context);

        btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnBack.setOnTouchListener(touchedListener);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.this.finish();
            }
        });

        // If the package lookup fails, the version text keeps its layout value and only the
        // exception message is logged.
        try {
            versionText = (TextView) findViewById(R.id.txtAppVersion);
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            versionText.setText(version);
        } catch (Exception e) {
            SettingsRepository.logError(e.getMessage());
        }

        freeSpaceText = (TextView) findViewById(R.id.txtFreeSpace);
        freeSpaceText.setText(getFreeSpaceText());

        swtNotice = (Switch) findViewById(R.id.swtNotice);
        // The switch is on only when the stored value is exactly "1"; equals is called on the
        // result, so getSetting must return a non-null string here.
        swtNotice.setChecked(prefs.getSetting("pushNotice").equals("1"));
        // The listener is attached after setChecked, so the initial state is not written back to
        // storage.
        swtNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.updateSetting("pushNotice", isChecked ? "1" : "0");
            }
        });

        swtDownload = (Switch) findViewById(R.id.swtDownload);
        swtDownload.setChecked(prefs.getSetting("pushDownload").equals("1"));
        swtDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.updateSetting("pushDownload", isChecked ? "1" : "0");
            }
        });

        swtWifi = (Switch) findViewById(R.id.swtWifi);
        swtWifi.setChecked(prefs.getSetting("wifiDownload").equals("1"));
        swtWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.updateSetting("wifiDownload", isChecked ? "1" : "0");
            }
        });

        // Uses the same read-then-listen pattern for the reboot_auto_start key.
        rebootAutoStart = (Switch) findViewById(R.id.reboot_auto_start);
        rebootAutoStart.setChecked(prefs.getSetting("reboot_auto_start").equals("1"));
        rebootAutoStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.updateSetting("reboot_auto_start", isChecked ? "1" : "0");
            }
        });
    }

}

package com.bravero.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.storage.SettingsStore;

/**
 * The help shown on first start. Closing it sets check_first_start, so it shows once.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.btnCloseHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        SettingsStore.INSTANCE.putBoolean(this, "check_first_start", true);
        super.finish();
    }
}

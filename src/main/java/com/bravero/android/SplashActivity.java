/*
 * A splash screen that shows its layout for two seconds and then starts MainActivity, passing
 * along any "link" extra it was launched with. onCreate reads the link, then scheduleMainLaunch
 * posts the launch on a Handler. Pressing back removes that pending post and finishes, so
 * MainActivity is never started.
 */
package com.bravero.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity {

    private Handler handler;
    private Runnable launchPlayer;

    private String link = "";

    public void scheduleMainLaunch() {
        //show for 2 seconds then launch mainactivity and destroy splash activity.
        launchPlayer = new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("link", link);
                i.putExtra("isChild", false);
                startActivity(i);
                finish();
            }
        };

        handler = new Handler();
        handler.postDelayed(launchPlayer, 2000);
    }

    @Override
    public void onBackPressed() {
        // The null check covers back being pressed before scheduleMainLaunch has created the
        // handler.
        if(handler != null) handler.removeCallbacks(launchPlayer);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Intent intent = getIntent();

        // With no extras, getExtras() returns null and the call throws, which the catch turns into
        // an empty link; a null or empty extra also leaves link as "".
        try {
            String n = intent.getExtras().getString("link");
            if(n != null && !n.equals("")) {
                link = n;
            }
        } catch (Exception e) {
            link = "";
        }

        scheduleMainLaunch();
    }
}

/*
 * On each new Firebase messaging token, stores the token in settings and then posts it as JSON,
 * with the OS name and device id, to the server's push-key URL on a background thread.
 */
package com.bravero.android;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.storage.AppConfig;
import app.storage.FeatureChecker;
import app.storage.SettingsRepository;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    private SettingsRepository settings;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        
        // settings is assigned before the thread starts, so the thread reads the just-stored token
        // back from it.
        settings = new SettingsRepository(getBaseContext());
        settings.setGcmKey(token);
        

        SettingsRepository.logError("Set Token");

        // The send runs on a new thread so onNewToken returns at once; failures are only logged,
        // and nothing here retries them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject send = new JSONObject();
                    send.put("os", "Android");
                    send.put("pushKey", settings.getGcmKey());
                    send.put("deviceId", settings.getDeviceId());
                    FeatureChecker.sendJson(MainActivity.homeUrl + AppConfig.INSTANCE.getPushKeyUrl(), send);
                } catch (Exception e){
                    SettingsRepository.logError(e.getMessage());
                }
            }
        }).start();
    }
}

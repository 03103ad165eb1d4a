/*
 * Turns each incoming message into a system notice when the pushNotice setting is "1" and drops it
 * otherwise. The title, body and action come from the message's data payload. Tapping the notice
 * brings MainActivity to the top with that action as an extra.
 */
package com.bravero.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.storage.SettingsRepository;

import androidx.core.app.NotificationCompat;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SettingsRepository settings = new SettingsRepository(this);
        
        if (settings.getSetting("pushNotice").equals("1")) {
            SettingsRepository.logError("------------ Message Received ---------------------");
            SettingsRepository.logError("Title : " + (String) remoteMessage.getData().get("title"));
            SettingsRepository.logError("Message : " + (String) remoteMessage.getData().get("body"));
            // Values come only from the data map, so a missing key passes null into the notice.
            sendNotification((String) remoteMessage.getData().get("title"), (String) remoteMessage.getData().get("body"), (String) remoteMessage.getData().get("action"));
        }

    }

    private void sendNotification(String title, String messageBody, String action) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("action", action);

        // FLAG_ONE_SHOT: the PendingIntent can be sent only once. FLAG_UPDATE_CURRENT: an untapped
        // earlier notice's PendingIntent takes this push's action.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The builder names channel "ALL" on every version. On O and later that channel is created
        // below before notify is called.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "ALL")
                .setSmallIcon(R.drawable.ic_launcher_48)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher_noti))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "ALL";
            // Creating an existing channel id again only refreshes its name. DownloadService's
            // notices use this same "ALL" id, so whichever creates it first fixes its sound and
            // importance.
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Default channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new push replace the previous notice if it is still shown.
        notificationManager.notify(0, notificationBuilder.build());
    }
}

/*
 * Turns each incoming Firebase Cloud Messaging message into a local system notification.
 * onMessageReceived takes the title and body from the data payload when it has entries, otherwise
 * from the notification payload, and passes them to one of two showNotification overloads. Each
 * overload creates the notification channel on API 26 and up, then builds an auto-cancelling
 * notification on that channel. It posts the notification under a random ID, so a new message adds
 * a notification rather than replacing an earlier one.
 */
package com.landalin.aricilik.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.landalin.aricilik.R;

import java.util.Map;
import java.util.Random;

/**
 * Builds a local notification for each incoming FCM message. Both overloads post to the same
 * channel ID, "com.landalin.aricilik.test".
 */
public class MyFirebaseInstanceService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // The token is only handed to the superclass; it is not stored or sent anywhere here.
        super.onNewToken(token);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // A data payload takes priority; when the data map is empty, the message is expected to
        // carry a notification payload, since getNotification() is read directly.
        if(!remoteMessage.getData().isEmpty())
            showNotification(remoteMessage.getData());
        else showNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
    }

    private void showNotification(String title, String notificationBody) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not reset it; its first settings and
            // any user changes stay, so later edits to these values only take effect on a fresh
            // install.
            NotificationChannel channel = new NotificationChannel("com.landalin.aricilik.test", "Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Arıcılık Kanalı");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            // Pattern in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableLights(true);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"com.landalin.aricilik.test");

        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(notificationBody)
                .setContentInfo("Info");

        // A random int as ID gives each message its own notification; an equal ID, though
        // unlikely, would replace the older one.
        notificationManager.notify(new Random().nextInt(),builder.build());

    }

    private void showNotification(Map<String,String> data) {
        // Both keys must be present in the data map, because toString() is called on each lookup
        // result.
        String title = data.get("title").toString();
        String notificationBody = data.get("body").toString();

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.landalin.aricilik.test", "Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Arıcılık Kanalı");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableLights(true);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"com.landalin.aricilik.test");

        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(notificationBody)
                .setContentInfo("Info");

        notificationManager.notify(new Random().nextInt(),builder.build());
    }
}

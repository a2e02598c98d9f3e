// Stand-in for Firebase Cloud Messaging (a push service, not rebuilt here): a delivered intent
// with action com.google.firebase.MESSAGING_EVENT becomes a RemoteMessage. Its string extras are
// the data part; gcm.notification.title and gcm.notification.body make the notification part.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            Map<String, String> data = new HashMap<>();
            RemoteMessage.Notification notification = null;
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (value instanceof String && !key.startsWith(NOTIFICATION_PREFIX)) data.put(key, (String) value);
                }
                String title = extras.getString(NOTIFICATION_PREFIX + "title");
                String body = extras.getString(NOTIFICATION_PREFIX + "body");
                if (title != null || body != null) notification = new RemoteMessage.Notification(title, body);
            }
            onMessageReceived(new RemoteMessage(data, notification));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for Firebase's FirebaseMessagingService, a plain Service: no Firebase connection exists,
// a push is delivered by calling onMessageReceived with a RemoteMessage built from a data map. On
// its first start on a device it issues this install's token to onNewToken, as Firebase does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

public class FirebaseMessagingService extends Service {
    private static final String PREFERENCES = "com.google.firebase.messaging";
    private static final String TOKEN = "token";

    public FirebaseMessagingService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        if (preferences.getString(TOKEN, null) == null) {
            String token = UUID.randomUUID().toString();
            preferences.edit().putString(TOKEN, token).apply();
            onNewToken(token);
        }
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}

/*
 * Runs as a started service that cannot be bound and puts itself in the foreground with a
 * low-importance notification titled with the app name. Where the platform has notification
 * channels, it creates its channel before building the notification.
 */
package com.syvafen.waeljassar;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the app in the foreground with a notification while FavoriteActivity plays.
 */
public class ExampleService extends Service {

    private static final String CHANNEL_ID = "player";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // Channels and the builder that takes a channel id exist only from API 26, so older
        // devices use the plain builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_playnow)
                .build();
        // startForeground takes a notification id, and that id must be non-zero.
        startForeground(1, notification);
        // If the process is killed, the system does not recreate this service by itself.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Started service that, as soon as it is created, posts a "正在通话" notification and moves itself to
 * the foreground with it. onCreate caches the NotificationManager and builds and shows the
 * notification. onStartCommand adds nothing of its own, and onDestroy cancels the copy posted
 * under the NOTIFICATION id. Tapping the notification sends an intent back to this same service,
 * which cannot be bound.
 */
package com.galsatix.jsvoip.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.galsatix.jsvoip.R;

public class NotificationService extends Service {
    private static final String TAG = NotificationService.class.getSimpleName();
    /**
     * Used both as the notification id and, concatenated with the package name, as the channel id
     * string.
     */
    private int NOTIFICATION = 2023011017;
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        showNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification() {
        // 设置点击通知时的响应事件
        Intent intent = new Intent(this, NotificationService.class);
        // Targets this service, so a tap re-runs onStartCommand. FLAG_IMMUTABLE is passed from API
        // 23 on, and older versions get no flags.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION + getPackageName())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText("正在通话")
                .setContentIntent(pendingIntent);

        // 设置通知的属性
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. The channel must carry the same id the builder uses, or
        // the notification is not shown on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION + getPackageName(), "捷生活对接通话", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        builder.setChannelId(NOTIFICATION + getPackageName());
        Notification notification = builder.build();
        notificationManager.notify(NOTIFICATION, notification);
        // Moves the service to the foreground with the same notification, but under id 1 rather
        // than NOTIFICATION.
        startForeground(1, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only the copy that was posted under NOTIFICATION.
        notificationManager.cancel(NOTIFICATION);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
